/*
 * Turns a game's metadata plus lobby, client and language settings into an Intent that opens
 * HtmlGameActivity inside a given package. buildBundle reads the settings wrapper and the language
 * service and writes flat string and boolean extras. buildLaunchIntent wraps that bundle with an
 * explicit component and FLAG_ACTIVITY_CLEAR_TOP, and launchGame starts the result from an
 * Activity. dispose releases the settings wrapper and drops the language service, so no build or
 * launch call may follow it.
 */
package com.valsavio.android.games;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.mobileweb.HtmlGameActivity;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class HtmlGameLauncher implements IGameLauncher {

    private ISettingsWrapper mSettings;
    private ILanguageService mLanguageService;

    @Inject
    public HtmlGameLauncher(@Nonnull ISettingsService settings, @Nonnull ILanguageService languageService) {

        // Settings.unwrap gives the wrapper whose core, raptor and lobby sections buildBundle
        // reads, and this same wrapper is later handed to Disposer.
        mSettings = Settings.unwrap(settings);

        mLanguageService = languageService;
    }

    public Bundle buildBundle(@Nonnull IGameInfo game) {

        Bundle bundle = new Bundle();

        bundle.putString("languageCode", mLanguageService.getCurrentLanguage());
        bundle.putString("brand", mSettings.core().getBrandName());
        bundle.putString("clientType", String.valueOf(mSettings.getRaptor().getClientType()));
        // Client id and module id both come from the game's ModuleIdentifier and are written as
        // decimal strings, so a module id of 12 becomes "12".
        bundle.putString("clientId", Integer.toString(game.getGameId().getClientId()));
        bundle.putString("moduleId", Integer.toString(game.getGameId().getModuleId()));
        bundle.putString("gameId", game.getName());
        bundle.putString("gameName", game.getGameTitle());
        bundle.putString("entryPoint", game.getEntryPoint());
        bundle.putString("resolution", game.getResolution().toString());

        final ILobbySettings settings = mSettings.getLobby();

        // isRGI is put only for the VANGUARD login type; for any other login type the key is
        // absent rather than false.
        if (mSettings.getRaptor().getLoginType() == LoginType.VANGUARD.value()) {
            bundle.putBoolean("isRGI", true);
        }

        // When currency display is off, a fixed DecimalFormat-style pattern is sent instead; read
        // that way, 1234.5 shows as 1,234.5.
        if (settings.displayCurrency() == false) {
            bundle.putString("currencyDisplayFormat", "#,###.##");
        }

        if (settings.showClock()) {
            bundle.putString("clockDisplayOption", ClockDisplayOptions.LEFT_TOP.toString());
        }

        if (settings.showResponsibleGaming()) {
            bundle.putBoolean("showResponsibleGaming", true);
        }

        // Unlike the conditional flags above, disablePoweredBy is written on every call, as either
        // true or false.
        bundle.putBoolean("disablePoweredBy", settings.disablePoweredBy());

        return bundle;
    }

    public Intent buildLaunchIntent(@Nonnull Activity activity, @Nonnull IGameInfo game) {

        // Uses the calling activity's own package, so HtmlGameActivity is addressed inside that
        // same app.
        return buildLaunchIntent(activity.getPackageName(), game);
    }

    @Override
    public Intent buildLaunchIntent(@Nonnull String packageName, @Nonnull IGameInfo game) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                packageName,
                HtmlGameActivity.class.getName()
        ));

        // With CLEAR_TOP, any activities above an existing HtmlGameActivity in the task are
        // finished instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The bundle is built here on each call, so settings and the current language are read
        // fresh for every launch.
        intent.putExtras(buildBundle(game));

        return intent;
    }

    @Override
    public void dispose() {

        mSettings = Disposer.dispose(mSettings);
        // With this field null, a later buildBundle call throws NullPointerException at the
        // language lookup.
        mLanguageService = null;
    }

    public void launchGame(@Nonnull Activity activity, @Nonnull IGameInfo game) {

        activity.startActivity(buildLaunchIntent(activity, game));
    }
}
