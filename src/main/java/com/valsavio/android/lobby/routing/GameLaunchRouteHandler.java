/*
 * Launches the game named by the route values through a launcher chosen for that game. handleRoute
 * resolves the game via the inherited getGameFromRouteValues and redirects to the default route
 * with an error if none matches. It then asks the launcher factory for a launcher. Only when one
 * exists does it record a breadcrumb and analytics, let the launcher build the intent, and start
 * that intent with CLEAR_TOP set.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;
import android.content.Intent;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameLauncher;
import com.valsavio.android.games.IGameLauncherFactory;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.routing.BaseGameRouteHandler;
import com.valsavio.android.routing.Route;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameLaunchRouteHandler extends BaseGameRouteHandler {

    private static final Logger LOG = LoggerFactory.getLogger(GameLaunchRouteHandler.class);
    private static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private RouteManager mRouteManager;
    /**
     * Supplies a launcher for each game. A null launcher makes handleRoute report the route as
     * unhandled.
     */
    private final IGameLauncherFactory mGameLauncherFactory;

    @Inject
    public GameLaunchRouteHandler(RouteManager routeManager,
                                  IGameRegistry gameRegistry,
                                  IGameLauncherFactory gameLauncherFactory) {
        super(gameRegistry);

        mRouteManager = routeManager;
        mGameLauncherFactory = gameLauncherFactory;
    }

    /**
     * Sends the default route the message under LobbyRoutes.PARAMETER_ERROR_MESSAGE, the key the
     * game browser reads and shows.
     */
    private boolean redirectToDefaultRouteWithError(Activity activity, RouteValueDictionary routeValueDictionary) {
        // The default route's handler does the work, and its result becomes this handler's result.
        // The error value is written after the merge, so it is the last one set for that key.
        Route defaultRoute = mRouteManager.getDefaultRoute();
        RouteValueDictionary defaultRouteValues = defaultRoute.getValues();
        RouteValueDictionary.mergeValues(defaultRouteValues, routeValueDictionary);
        defaultRouteValues.put(LobbyRoutes.PARAMETER_ERROR_MESSAGE, "Unknown Game.");
        return defaultRoute.getHandler().handleRoute(activity, defaultRouteValues);
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary routeValueDictionary) {
        LOG.trace("handleRoute( {} )", activity.getClass().getSimpleName());

        IGameInfo gameInfo = getGameFromRouteValues(routeValueDictionary);
        if (gameInfo == null) {
            return redirectToDefaultRouteWithError(activity, routeValueDictionary);
        }

        IGameLauncher gameLauncher = mGameLauncherFactory.create(gameInfo);
        // A missing game redirects, but a missing launcher just returns false. No redirect
        // happens, and no breadcrumb or analytics are recorded.
        if (gameLauncher == null) {
            return false;
        }

        CrashDetection.leaveBreadcrumb(CrashDetection.BreadcrumbTypes.NAVIGATION, "Navigate to game " + gameInfo.getName());
        ANALYTICS.screen("GAME");
        ANALYTICS.event("LOBBY", "GAME_LAUNCH", gameInfo.getName());
        Intent intent = gameLauncher.buildLaunchIntent(activity.getPackageName(), gameInfo);
        // setFlags replaces whatever flags the launcher put on the intent, leaving only CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
