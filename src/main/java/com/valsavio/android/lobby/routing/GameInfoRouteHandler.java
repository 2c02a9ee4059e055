/*
 * Opens the game info screen for the game named by the route values, or hands off to the default
 * route with a "game_unavailable" error when no game matches. handleRoute resolves the game
 * through the inherited getGameFromRouteValues. It then records a navigation breadcrumb and
 * analytics, and starts GameInfoActivity with the game's module and client ids as string extras.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.lobby.gameinfo.GameInfoActivity;
import com.valsavio.android.routing.BaseGameRouteHandler;
import com.valsavio.android.routing.Route;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.tracking.analytics.AnalyticsManager;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameInfoRouteHandler extends BaseGameRouteHandler {
    private static final Logger LOG = LoggerFactory.getLogger(GameInfoRouteHandler.class);
    /**
     * The tracker is fetched once, when the class is initialised, and is shared by every instance
     * of this handler.
     */
    private static IAnalyticsTracker ANALYTICS = AnalyticsManager.getTracker();

    private RouteManager mRouteManager;

    @Inject
    public GameInfoRouteHandler(IGameRegistry iGameRegistry, RouteManager routeManager) {
        super(iGameRegistry);

        mRouteManager = routeManager;
    }

    /**
     * Returns the default route handler's result rather than a fixed true. The error key is
     * written after merging, so it is the last value set for that key.
     */
    private boolean redirectToDefaultRouteWithError(Activity activity, RouteValueDictionary routeValueDictionary) {
        Route defaultRoute = mRouteManager.getDefaultRoute();
        RouteValueDictionary defaultRouteValues = defaultRoute.getValues();
        RouteValueDictionary.mergeValues(defaultRouteValues, routeValueDictionary);
        defaultRouteValues.put(LobbyRoutes.PARAMETER_ERROR_MESSAGE, "game_unavailable");
        return defaultRoute.getHandler().handleRoute(activity, defaultRouteValues);
    }

    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary routeValueDictionary) {
        LOG.trace("handleRoute( {} )", activity.getClass().getSimpleName());
        IGameInfo gameInfo = getGameFromRouteValues(routeValueDictionary);
        if (gameInfo == null) {
                return redirectToDefaultRouteWithError(activity, routeValueDictionary);
        } else {
            CrashDetection.leaveBreadcrumb(CrashDetection.BreadcrumbTypes.NAVIGATION, "Navigate to game info for " + gameInfo.getName());
            // Both analytics calls happen before the activity starts and use the game's name as
            // the event label. They are tagged with "GAME_CARD" names, so game info views are
            // counted under those names.
            ANALYTICS.screen("GAME_CARD");
            ANALYTICS.event("LOBBY", "GAME_CARD", gameInfo.getName());

            Bundle extras = new Bundle();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(), GameInfoActivity.class.getName()));
            // Ids are sent as decimal strings under the same keys GameCardRouteHandler uses; for
            // example, module 1234 and client 5 become "1234" and "5".
            extras.putString("moduleId", String.valueOf(gameInfo.getGameId().getModuleId()));
            extras.putString("clientId", String.valueOf(gameInfo.getGameId().getClientId()));
            intent.putExtras(extras);

            activity.startActivity(intent);
            return true;
        }
    }
}
