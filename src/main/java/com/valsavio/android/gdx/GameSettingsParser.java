/*
 * Rebuilds a GameSettingsImpl from the extras Bundle that NativeGameLauncher.buildBundle writes,
 * using the keys in NativeGameSettingNames. The game id, class name and module and client ids are
 * read unconditionally. Every other setting is applied only when its key is present, so otherwise
 * the GameSettingsImpl default stays.
 */
package com.valsavio.android.gdx;

import android.os.Bundle;

import com.valsavio.android.games.ClockDisplayOptions;
import com.valsavio.android.raptor.ModuleIdentifier;

class GameSettingsParser {

    public static GameSettingsImpl fromBundle(Bundle bundle) {
        GameSettingsImpl settings = new GameSettingsImpl();
        // An absent GAME_ID or CLASS_NAME makes getString return null, which goes straight into a
        // setter that guards against null.
        settings.setGameId(bundle.getString(NativeGameSettingNames.GAME_ID));
        settings.setClassName(bundle.getString(NativeGameSettingNames.CLASS_NAME));
        // Bundle.getInt returns 0 for a missing key, so absent ids become 0 here instead of
        // failing.
        settings.setGameIdentifier(ModuleIdentifier.of(bundle.getInt(NativeGameSettingNames.MODULE_ID),
            bundle.getInt(NativeGameSettingNames.CLIENT_ID)));
        if (bundle.containsKey(NativeGameSettingNames.CURRENCY_CODE)) {
            settings.setCurrencyCode(bundle.getString(NativeGameSettingNames.CURRENCY_CODE));
        }
        if (bundle.containsKey(NativeGameSettingNames.CURRENCY_MULTIPLIER)) {
            settings.setCurrencyMultiplier(bundle.getInt(NativeGameSettingNames.CURRENCY_MULTIPLIER));
        }
        if (bundle.containsKey(NativeGameSettingNames.CURRENCY_DISPLAY_FORMAT)) {
            settings.setCurrencyDisplayFormat(bundle.getString(NativeGameSettingNames.CURRENCY_DISPLAY_FORMAT));
        }
        if (bundle.containsKey(NativeGameSettingNames.IS_RGI)) {
            settings.setRgi(bundle.getBoolean(NativeGameSettingNames.IS_RGI));
        }
        if (bundle.containsKey(NativeGameSettingNames.CLOCK_DISPLAY_OPTION)) {
            String clockDisplayOption = bundle.getString(NativeGameSettingNames.CLOCK_DISPLAY_OPTION);
            // valueOf needs the exact constant name: a null string throws NullPointerException and
            // unknown text throws IllegalArgumentException.
            settings.setClockDisplayOptions(ClockDisplayOptions.valueOf(clockDisplayOption));
        }
        if (bundle.containsKey(NativeGameSettingNames.SHOW_RESPONSIBLE_GAMING)) {
            settings.setShowResponsibleGamingLink(bundle.getBoolean(NativeGameSettingNames.SHOW_RESPONSIBLE_GAMING));
        }
        if (bundle.containsKey(NativeGameSettingNames.IS_AUTOPLAY_ENABLED)) {
            settings.setAutoplayEnabled(bundle.getBoolean(NativeGameSettingNames.IS_AUTOPLAY_ENABLED));
        }
        return settings;
    }
}
