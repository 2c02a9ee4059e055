/*
 * Opens the game card screen for the game named by the route values, or falls back to the default
 * route with an error when no game is found. handleRoute asks the inherited getGameFromRouteValues
 * for the game. On success it records a navigation breadcrumb and starts GameCardActivity with the
 * game's module and client ids as string extras. It also passes a deeplink marker through when the
 * route asks for one.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.lobby.gamecard.GameCardActivity;
import com.valsavio.android.routing.BaseGameRouteHandler;
import com.valsavio.android.routing.Route;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteValueDictionary;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameCardRouteHandler extends BaseGameRouteHandler {
    private static final Logger LOG = LoggerFactory.getLogger(GameCardRouteHandler.class);

    private RouteManager mRouteManager;

    @Inject
    public GameCardRouteHandler(IGameRegistry iGameRegistry, RouteManager routeManager) {
        super(iGameRegistry);

        mRouteManager = routeManager;
    }

    /**
     * Delegates to the default route's own handler. That handler gets the default values merged
     * with the incoming ones, plus the error key set to "game_unavailable" after the merge, so
     * that is the last value written for the key. The boolean returned is whatever that handler
     * reports.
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
            Bundle extras = new Bundle();
            // The flag is forwarded as the string "true", not as a boolean extra. When it is
            // unset, no deeplink extra is added at all.
            if (routeValueDictionary.getAsBoolean("deeplink")) {
                CrashDetection.leaveBreadcrumb("Deeplink set to launch game - " + gameInfo.getName());
                extras.putString("deeplink", "true");
            }

            CrashDetection.leaveBreadcrumb(CrashDetection.BreadcrumbTypes.NAVIGATION, "Navigate to game card for " + gameInfo.getName());
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(), GameCardActivity.class.getName()));
            // Ids travel as decimal strings; for example, module 1234 and client 5 become "1234"
            // and "5".
            extras.putString("moduleId", String.valueOf(gameInfo.getGameId().getModuleId()));
            extras.putString("clientId", String.valueOf(gameInfo.getGameId().getClientId()));
            intent.putExtras(extras);

            activity.startActivity(intent);
            return true;
        }
    }
}
