/*
 * Exercises deep-link matching and route matching on their own. DeepLinkManager turns an incoming
 * Intent or URI into a path URI, either keeping a path that fits a pattern or rewriting it to a
 * fixed path. RouteManager matches a path against templates with typed and optional segments,
 * merges query parameters into the route values, and falls back to a default route for the root.
 * No handler runs in these checks, so the stub handler only has to report the route as handled.
 */
package com.valsavio.android.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.net.Uri;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private static final IRouteHandler NO_OP = new IRouteHandler() {
        @Override
        public boolean handleRoute(android.app.Activity activity, RouteValueDictionary routeValues) {
            return true;
        }
    };

    @Test
    public void deepLinkFiltersRewriteToRoutes() {
        DeepLinkManager links = new DeepLinkManager();
        links.registerFilter(DeepLinkFilter.scheme("casino").host("demo").pathPattern("/login/{username}/{password}"));
        // The root of the "demo" scheme is turned into "/login" instead of keeping its own path
        // "/".
        links.registerFilter(DeepLinkFilter.scheme("demo").path("/").rewriteTo("/login"));

        URI login = links.match(new Intent(Intent.ACTION_VIEW, Uri.parse("casino://demo/login/alice/secret")));
        assertNotNull(login);
        assertEquals("/login/alice/secret", login.getPath());

        URI root = links.match(URI.create("demo:///"));
        assertNotNull(root);
        assertEquals("/login", root.getPath());

        // The host "other" fits neither filter, so there is no match.
        assertNull(links.match(URI.create("casino://other/login/alice/secret")));
        // A link that fits a filter but is flagged as launched from history still yields null, so
        // a link replayed from the recents list is ignored.
        Intent fromHistory = new Intent(Intent.ACTION_VIEW, Uri.parse("casino://demo/login/alice/secret"))
                .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        assertNull(links.match(fromHistory));
    }

    @Test
    public void routeTemplatesMatchWithConstraintsAndDefaultRoute() {
        RouteManager routes = new RouteManager();
        routes.registerRoute(new Route("/gamecard/{moduleId:int}/{clientId:int}", NO_OP));
        routes.registerRoute(new Route("/games/{category?}", NO_OP));
        routes.registerDefaultRoute("/games");

        // The query parameter "deeplink" joins the path values, so there are three keys: moduleId,
        // clientId and deeplink.
        Route card = routes.match(URI.create("/gamecard/12/34?deeplink=true"));
        assertNotNull(card);
        assertEquals("12", card.getValues().get("moduleId"));
        assertEquals("34", card.getValues().get("clientId"));
        assertEquals("true", card.getValues().get("deeplink"));

        // The ":int" constraint rejects "abc", and this gives null rather than the default route.
        assertNull(routes.match(URI.create("/gamecard/abc/34")));

        // "/" fits no template, so the default "/games" is used; its optional {category} takes the
        // query value "slots".
        Route fallback = routes.match(URI.create("/?category=slots"));
        assertNotNull(fallback);
        assertEquals("slots", fallback.getValues().get("category"));
    }
}
