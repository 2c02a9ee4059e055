/*
 * Builds launch intents for NwjcGameActivity, packing a single parcelable NwjcGameSettings value
 * under the "gameSettings" extra instead of loose keys. buildBundle merges game metadata with
 * raptor and lobby settings through the settings builder, buildLaunchIntent adds an explicit
 * component and CLEAR_TOP, and launchGame starts the result from an Activity. The settings wrapper
 * is the only state held, and dispose releases it.
 */
package com.valsavio.android.games;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.Disposer;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.mobileweb.NwjcGameActivity;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Builds and launches intents for games that run in the NWJC context.
 */
public class NwjcGameLauncher implements IGameLauncher {

    private ISettingsWrapper mSettings;

    @Inject
    public NwjcGameLauncher(@Nonnull ISettingsService settings) {

        // Unwrapped once here; each buildBundle call then reads the lobby and raptor sections from
        // this wrapper.
        mSettings = Settings.unwrap(settings);
    }

    public Bundle buildBundle(@Nonnull IGameInfo game) {

        final ILobbySettings lobby = mSettings.getLobby();
        final IRaptorSettings raptor = mSettings.getRaptor();

        // disableTutorial is forced to true, overriding the builder's false default; the
        // Resolution overload stores the resolution's toString() text.
        NwjcGameSettings.Builder settingBuilder = NwjcGameSettings.builder()
                .gameProvider(game.getGameProvider())
                .name(game.getName())
                .gameId(game.getGameId())
                .clientType(raptor.getClientType())
                .title(game.getGameTitle())
                .resolution(game.getResolution())
                .disableTutorial(true);

        final String language = game.getLanguage();

        // A plain "zh" code is mapped to "zh-cn" without regard to case, so "ZH" also becomes
        // "zh-cn", while any other code, including "zh-tw", passes through unchanged; a null
        // language throws NullPointerException here.
        if (language.equalsIgnoreCase("zh")) {
            settingBuilder.language("zh-cn");
        } else {
            settingBuilder.language(language);
        }

        Bundle nwjcSettings = new Bundle();

        // isRGI keeps the builder's default of false unless the login type is VANGUARD.
        if (raptor.getLoginType() == LoginType.VANGUARD.value()) {
            settingBuilder.isRGI(true);
        }

        // currencyFormat is set only when currency display is off; otherwise this method leaves it
        // unset in the builder.
        if (lobby.displayCurrency() == false) {
            settingBuilder.currencyFormat("#,###.##");
        }

        if (lobby.showClock()) {
        }

        if (lobby.showResponsibleGaming()) {
        }

        settingBuilder.disablePoweredBy(lobby.disablePoweredBy());

        NwjcGameSettings nwjcGameSettings = settingBuilder.build();

        nwjcSettings.putParcelable("gameSettings", nwjcGameSettings);
        return nwjcSettings;
    }

    public Intent buildLaunchIntent(@Nonnull Activity activity, @Nonnull IGameInfo game) {

        return buildLaunchIntent(activity.getPackageName(), game);
    }

    @Override
    public Intent buildLaunchIntent(@Nonnull String packageName, @Nonnull IGameInfo game) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                packageName,
                NwjcGameActivity.class.getName()
        ));

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(buildBundle(game));

        return intent;
    }

    @Override
    public void dispose() {

        mSettings = Disposer.dispose(mSettings);
    }

    public void launchGame(@Nonnull Activity activity, @Nonnull IGameInfo game) {

        activity.startActivity(buildLaunchIntent(activity, game));
    }
}
