/*
 * Checks, under Robolectric with the CoreTestApp graph, that GameLaunchRouteHandler falls back to
 * the default route for a game its registry lacks. The test builds its own RouteManager with a
 * single /games route marked as default. It gives the handler that manager and the app's game
 * registry, then reads the intent the handler starts from a plain activity.
 */
package com.valsavio.android.lobby.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valsavio.android.di.CoreTestApp;
import com.valsavio.android.games.GameLauncherFactory;
import com.valsavio.android.routing.IntentRouteValues;
import com.valsavio.android.routing.Route;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteValueDictionary;
import com.valsavio.android.routing.StartActivityRouteHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class GameLaunchRouteHandlerTest {
    /**
     * /game/{name} for a game the registry does not hold goes to the default route, the game
     * browser as AppRoutingService registers it, with a message under the key the browser shows.
     */
    @Test
    public void anUnknownGameOpensTheGameBrowserWithAnErrorMessage() {
        CoreTestApp app = (CoreTestApp) RuntimeEnvironment.getApplication();
        RouteManager routes = new RouteManager();
        routes.registerRoute(Route.builder("/games")
                .handler(new StartActivityRouteHandler("com.valsavio.android.lobby.browser.BrowserActivity")
                        .setActivityFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .defaultValue("drawerType", "games"));
        // The handler's fallback goes to whichever route is registered as default, so this line
        // decides which activity the assertions below see.
        routes.registerDefaultRoute("/games");
        GameLaunchRouteHandler handler = new GameLaunchRouteHandler(routes, app.graph().gameRegistry.get(), new GameLauncherFactory());

        Activity activity = Robolectric.setupActivity(Activity.class);
        RouteValueDictionary values = new RouteValueDictionary();
        values.put("gameName", "NoSuchGame");
        // The test requires true even for an unknown name, since the request is still handled by
        // starting the browser.
        assertTrue(handler.handleRoute(activity, values));

        // Robolectric records activities started from this activity instead of launching them, and
        // getNextStartedActivity pops the earliest one.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valsavio.android.lobby.browser.BrowserActivity", browser.getComponent().getClassName());
        // orNull gives null when the extra is absent, so a missing message fails the assertion
        // instead of throwing.
        assertEquals("Unknown Game.", IntentRouteValues.tryGetString(browser, LobbyRoutes.PARAMETER_ERROR_MESSAGE).orNull());
    }
}
