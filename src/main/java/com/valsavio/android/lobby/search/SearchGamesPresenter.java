/*
 * Presenter for the game search screen. It searches the registry's active games for the typed
 * query, logs searches and game picks to analytics, and routes either back or to a game's info
 * page, closing the screen after either. init starts the game registry when startup is complete or
 * the startup route cannot be opened. pause, resume and stop are forwarded from the activity's
 * lifecycle to its delegates.
 */
package com.valsavio.android.lobby.search;

import com.valsavio.android.Disposer;
import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.GameRegistrys;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.lobby.dialogs.DialogDelegate;
import com.valsavio.android.lobby.enums.StartupState;
import com.valsavio.android.lobby.gamebrowser.GameCategoryGridAdapter;
import com.valsavio.android.lobby.routing.LobbyRoutes;
import com.valsavio.android.lobby.routing.RoutingAnimationDelegate;
import com.valsavio.android.lobby.session.SessionReminderDelegate;
import com.valsavio.android.lobby.startup.IStartupCoordinator;
import com.valsavio.android.lobby.vpb.VirtualPitBossDelegate;
import com.valsavio.android.mvp.ActivityPresenter;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Provider;

public class SearchGamesPresenter extends ActivityPresenter<SearchGamesView> {
    private static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private IRouter mRouter;
    private IGameRegistry mGameRegistry;
    private DialogDelegate mDialogDelegate;
    private IStartupCoordinator mStartupCoordinator;
    private SessionReminderDelegate mSessionReminderDelegate;
    /**
     * Held as a provider, which getSearchGamesAdapter resolves on each call.
     */
    private Provider<GameCategoryGridAdapter> mAdapterProvider;
    private RoutingAnimationDelegate mRoutingAnimationDelegate;
    private VirtualPitBossDelegate mVirtualPitBossDelegate;

    @Inject
    public SearchGamesPresenter(IRouter router,
                                SessionReminderDelegate sessionReminderDelegate,
                                IStartupCoordinator startupCoordinator,
                                DialogDelegate dialogDelegate,
                                IGameRegistry gameRegistry,
                                RoutingAnimationDelegate routingAnimationDelegate,
                                Provider<GameCategoryGridAdapter> adapterProvider,
                                VirtualPitBossDelegate vpb) {
        mRouter = router;
        mGameRegistry = gameRegistry;
        mDialogDelegate = dialogDelegate;
        mStartupCoordinator = startupCoordinator;
        mSessionReminderDelegate = sessionReminderDelegate;
        mAdapterProvider = adapterProvider;
        mRoutingAnimationDelegate = routingAnimationDelegate;
        mVirtualPitBossDelegate = vpb;
    }

    @Override
    public void dispose() {
        // Each field is replaced by what Disposer.dispose returns for it.
        mRouter = Disposer.dispose(mRouter);
        mSessionReminderDelegate = Disposer.dispose(mSessionReminderDelegate);
        mRoutingAnimationDelegate = Disposer.dispose(mRoutingAnimationDelegate);
        mVirtualPitBossDelegate = Disposer.dispose(mVirtualPitBossDelegate);
    }

    public GameCategoryGridAdapter getSearchGamesAdapter() {
        return mAdapterProvider.get();
    }

    public GameCollection getSearchResults(@Nonnull String query) {
        // Trimming first means the length check and the search both use the query without
        // surrounding spaces, so "  ab " counts as two characters.
        query = query.trim();

        // Analytics
        if (query.length() >= 3) {
            ANALYTICS.event("SEARCH", "SEARCH_GAME", query.toLowerCase());
        }

        return GameRegistrys.searchByAttributes(mGameRegistry.getActiveGames(), query, true, false, true, false, true, false);
    }

    public void goBack() {
        // Routes to next previous route
        if (mRouter.navigateToNext()) {
            mRoutingAnimationDelegate.animateToNext();
        } else {
            mRouter.navigateToDefaultView();
            mRoutingAnimationDelegate.animateToDefault();
        }

        close();
    }

    @Override
    protected void init() {
        // The short-circuit order matters. When startup is complete, the registry starts at once;
        // otherwise the startup route is tried, and the registry starts only if navigateTo reports
        // false.
        if (mStartupCoordinator.checkStartupState(StartupState.COMPLETE) || !mRouter.navigateTo("/startup")) {
            mGameRegistry.start();
        }
    }

    public void pause() {
        mSessionReminderDelegate.pause();
        mVirtualPitBossDelegate.pause();
    }

    public void resume() {
        mSessionReminderDelegate.resume();
        mVirtualPitBossDelegate.resume();
    }

    public void routeToGame(IGameInfo gameInfo) {
        // Game stats tracking
        ANALYTICS.event("SEARCH", "SHOW_GAME_CARD_FROM_SEARCH", gameInfo.getName());

        // The route path is built from the game's id, and the screen is closed after navigating.
        mRouter.navigateTo(LobbyRoutes.gameInfo(gameInfo.getGameId()));

        close();
    }

    public void stop() {
        mDialogDelegate.clearAllDialogs();
    }
}
