/*
 * Builds launch intents for the UE4 GameActivity, whose extras hold a parcelable UE4GameSettings
 * under "gameSettings" plus a UseSplashScreen string. It needs a logged-in player: buildBundle
 * asks the lazily held raptor service for the current session and copies server id, user type,
 * player name, currency details and regulated market into the settings, and it throws
 * GameLaunchException when there is no logged-in client. The language service is used only when a
 * guest or practice name must be localized. dispose releases the settings wrapper and both lazy
 * service holders.
 */
package com.valsavio.android.games;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.Disposer;
import com.valsavio.android.language.ILanguageService;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorService;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.IPlayerInformation;
import com.valsavio.android.settings.ILobbySettings;
import com.valsavio.android.settings.IRaptorSettings;
import com.valsavio.android.settings.ISettingsService;
import com.valsavio.android.settings.ISettingsWrapper;
import com.valsavio.android.settings.Settings;
import com.valsavio.android.startup.LazyStartable;
import com.valsavio.android.util.StringUtils;
import com.evrivel.ue4.GameActivity;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * The UE4 game launcher, builds and launches intents for
 * games that run in the UE4 context.
 */
public class UE4GameLauncher implements IGameLauncher {

    private ISettingsWrapper mSettings;
    /**
     * The services are fetched through these holders' get() only while a bundle is being built,
     * not at construction.
     */
    private LazyStartable<ILanguageService> mLazyLanguageService;
    private LazyStartable<IRaptorService> mLazyRaptorService;

    @Inject
    public UE4GameLauncher(@Nonnull ISettingsService settings, LazyStartable<ILanguageService> languageService, LazyStartable<IRaptorService> raptorService) {

        mSettings = Settings.unwrap(settings);
        mLazyLanguageService = languageService;
        mLazyRaptorService = raptorService;
    }

    @Nonnull
    private String buildPlayerName(IPlayerInformation info, UserType userType, String language) {

        String playerName;

        // Use the localized version of Practice for the first name when the user is a guest or in Practice mode.
        if (userType == UserType.GUEST || userType == UserType.PRACTICE) {

            ILanguageService i = mLazyLanguageService.get();

            playerName = i.getStringByLang("practice_play", language);
        } else {
            playerName = info.firstName();
        }

        return playerName;
    }

    public Bundle buildBundle(@Nonnull IGameInfo game) {

        final ILobbySettings lobby = mSettings.getLobby();
        final IRaptorSettings raptor = mSettings.getRaptor();

        UE4GameSettings.Builder builder = UE4GameSettings.builder()
                .brand(mSettings.core().getBrandName())
                .gameName(game.getName())
                .gameId(game.getGameId())
                .clientType(raptor.getClientType())
                .language(game.getLanguage());


        // Resolution is optional here: when the game has none, the builder's resolution stays
        // unset.
        if (game.getResolution() != null) {
            builder.resolution(game.getResolution());
        }

        // The login check comes before any session data is read, so a client that is absent or
        // logged out fails with GameLaunchException.notLoggedIn and no intent is built.
        IRaptorClient raptorClient = mLazyRaptorService.get().getRaptorClient();

        if (raptorClient == null || !raptorClient.isLoggedIn()) {
            throw GameLaunchException.notLoggedIn();
        }

        final IPlayerSession session = raptorClient.getCurrentSession();

        builder.serverId(session.getServerId());
        builder.userType(session.getUserType());

        IPlayerInformation information = session.getPlayerInformation();

        // The game's language, not the app's current language, picks the practice label.
        String playerName = buildPlayerName(information, session.getUserType(), game.getLanguage());

        if (StringUtils.hasValue(playerName)) {
            builder.playerName(playerName);
        }

        builder.regulatedMarket(information.regulatedMarket());

        builder.showResponsibleGaming(lobby.showResponsibleGaming());
        builder.showClock(lobby.showClock());
        builder.disablePoweredBy(lobby.disablePoweredBy());

        // With currency display on, the player's own format is used; otherwise the fixed #,###.##
        // pattern takes its place.
        if (lobby.displayCurrency()) {
            builder.currencyFormat(information.currencyDisplayFormat());
        } else {
            builder.currencyFormat("#,###.##");
        }

        // Currency code and multiplier come straight from player information, replacing the
        // builder's default multiplier of 1.
        builder.currencyCode(information.currencyISOCode())
                .currencyMultiplier(information.currencyMultiplier())
                .splashPath(game.getMediaPath(MediaType.SPLASH_SCREEN))
                .autoplayValues(lobby.autoplayValues());

        UE4GameSettings settings = builder.build();

        Bundle ue4Settings = new Bundle();
        ue4Settings.putParcelable("gameSettings", settings);
        // UseSplashScreen is a plain string extra next to the parcelable and is set to "true" on
        // every launch.
        ue4Settings.putString("UseSplashScreen", "true");

        return ue4Settings;
    }

    public Intent buildLaunchIntent(@Nonnull Activity activity, @Nonnull IGameInfo game) {

        return buildLaunchIntent(activity.getPackageName(), game);
    }

    @Override
    public Intent buildLaunchIntent(@Nonnull String packageName, @Nonnull IGameInfo game) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                packageName,
                GameActivity.class.getName()
        ));

        // buildBundle runs on the next line, so a client that is not logged in makes this method
        // throw instead of returning an intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(buildBundle(game));

        return intent;
    }

    @Override
    public void dispose() {

        mSettings = Disposer.dispose(mSettings);
        mLazyRaptorService = Disposer.dispose(mLazyRaptorService);
        mLazyLanguageService = Disposer.dispose(mLazyLanguageService);
    }

    public void launchGame(@Nonnull Activity activity, @Nonnull IGameInfo game) {

        activity.startActivity(buildLaunchIntent(activity, game));
    }
}
