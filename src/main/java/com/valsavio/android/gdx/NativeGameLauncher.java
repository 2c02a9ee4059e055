/*
 * Starts a native game by sending an explicit Intent to NativeGameActivity in the caller's
 * package, with extras that describe the game. buildBundle writes the keys that GameSettingsParser
 * reads back in the activity. The name, entry point, module id and client id are always written.
 * The optional flags come from the lobby and raptor settings held in mSettings. A flag key is
 * written only when its value would be true, so when it is off the parser keeps its false or NONE
 * default.
 */
package com.valsavio.android.gdx;

import static com.valsavio.android.gdx.NativeGameSettingNames.CLASS_NAME;
import static com.valsavio.android.gdx.NativeGameSettingNames.CLIENT_ID;
import static com.valsavio.android.gdx.NativeGameSettingNames.CLOCK_DISPLAY_OPTION;
import static com.valsavio.android.gdx.NativeGameSettingNames.GAME_ID;
import static com.valsavio.android.gdx.NativeGameSettingNames.IS_AUTOPLAY_ENABLED;
import static com.valsavio.android.gdx.NativeGameSettingNames.IS_RGI;
import static com.valsavio.android.gdx.NativeGameSettingNames.MODULE_ID;
import static com.valsavio.android.gdx.NativeGameSettingNames.SHOW_RESPONSIBLE_GAMING;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.Disposer;
import com.valsavio.android.games.ClockDisplayOptions;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameLauncher;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class NativeGameLauncher implements IGameLauncher {

    private ISettingsWrapper mSettings;

    @Inject
    public NativeGameLauncher(@Nonnull ISettingsService settingsService) {
        // The settings service is unwrapped once at construction, and every later bundle reads
        // through that same wrapper.
        mSettings = Settings.unwrap(settingsService);
    }

    @Override
    public void dispose() {
        mSettings = Disposer.dispose(mSettings);
    }

    public void launchGame(@Nonnull Activity activity, @Nonnull IGameInfo gameInfo) {
        // The intent is built with the activity's own package name, so the component resolves to
        // NativeGameActivity inside this app.
        Intent intent = buildLaunchIntent(activity.getPackageName(), gameInfo);
        activity.startActivity(intent);
    }

    @Override
    public Intent buildLaunchIntent(@Nonnull String packageName, @Nonnull IGameInfo gameInfo) {
        Intent intent = new Intent();
        // Naming the component directly targets that one activity class, without going through
        // intent filter resolution.
        ComponentName component = new ComponentName(packageName, NativeGameActivity.class.getName());
        intent.setComponent(component);
        Bundle extras = buildBundle(gameInfo);
        intent.putExtras(extras);
        return intent;
    }

    public Bundle buildBundle(@Nonnull IGameInfo gameInfo) {
        Bundle bundle = new Bundle();
        // GAME_ID carries the game's name, not its numeric id; on the loading side it becomes the
        // directory and jar name, for example "slots" giving slots.jar.
        bundle.putString(GAME_ID, gameInfo.getName());
        bundle.putString(CLASS_NAME, gameInfo.getEntryPoint());
        bundle.putInt(MODULE_ID, gameInfo.getGameId().getModuleId());
        bundle.putInt(CLIENT_ID, gameInfo.getGameId().getClientId());

        ILobbySettings lobbySettings = mSettings.getLobby();
        // The RGI flag is set only for the VANGUARD login type, compared by its numeric value.
        if (mSettings.getRaptor().getLoginType() == LoginType.VANGUARD.value()) {
            bundle.putBoolean(IS_RGI, true);
        }
        if (lobbySettings.showClock()) {
            // When the lobby shows a clock it is always placed at LEFT_TOP. If this key is
            // missing, the parser leaves the option at NONE.
            bundle.putString(CLOCK_DISPLAY_OPTION, ClockDisplayOptions.LEFT_TOP.toString());
        }
        if (lobbySettings.showResponsibleGaming()) {
            bundle.putBoolean(SHOW_RESPONSIBLE_GAMING, true);
        }
        if (lobbySettings.autoplayEnabled()) {
            bundle.putBoolean(IS_AUTOPLAY_ENABLED, true);
        }
        return bundle;
    }
}
