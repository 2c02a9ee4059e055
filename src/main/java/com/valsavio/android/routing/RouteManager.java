package com.valsavio.android.routing;

import android.app.Activity;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.net.URI;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

/**
 * Facade for managing routes that link a {@code URI} pattern with a specific action.
 *
 * @see com.valsavio.android.routing.IRouteHandler
 */
public class RouteManager implements IRouteMatcher {

    private static final Logger LOG = LoggerFactory.getLogger(RouteManager.class);

    /**
     * Null until registerDefaultRoute. While null, getDefaultRoute throws and match() skips the
     * root-path fallback.
     */
    private URI mDefaultRouteUri;
    private RouteCollection mRoutes = new RouteCollection();

    /**
     * Gets the default route.
     *
     * @return {@code Route} matching the registered default route uri.
     * @throws UnsupportedOperationException if no default route uri has been set.
     * @throws RuntimeException if no route matches the default route uri.
     */
    public Route getDefaultRoute() {
        if (mDefaultRouteUri == null) {
            throw new UnsupportedOperationException("No default route uri has been set.");
        }

        // Resolved through match() on each call, so routes registered after the default URI still
        // count.
        Route route = match(mDefaultRouteUri);
        if (route == null) {
            throw new RuntimeException("The default route could not be found. " + mDefaultRouteUri);
        }

        return route;
    }

    public RouteCollection getRoutes() {
        return mRoutes;
    }

    /**
     * Finds the route that matches the specified {@code uri}.
     *
     * @param uri Uri to match against.
     *
     * @return Match, otherwise {@code null}.
     */
    @Override
    public Route match(@Nonnull URI uri) {
        Route route = mRoutes.match(uri);
        if (route != null) {
            LOG.debug("Matched route {}. {}",
                      StringUtils.getValueOrDefault(route.getName(), route.getPattern()),
                      uri);
        } else {
            // No match - for a root path, fall back to the default route, keeping the
            // original query.

            if (RouteUriBuilder.hasRootPath(uri) && mDefaultRouteUri != null) {
                // Keeps the default URI's path and takes the incoming query. A request for "/?a=1"
                // with default "/start" is matched as "/start?a=1".
                URI defaultRouteMatchUri = RouteUriBuilder.parse(mDefaultRouteUri)
                                                          .setQuery(uri.getRawQuery())
                                                          .build();
                route = mRoutes.match(defaultRouteMatchUri);
                if (route != null) {
                    LOG.debug("Matched default route {}. {}", mDefaultRouteUri, uri);
                    return route;
                }
            }

            // Reached when the direct match missed and the fallback either did not apply or also
            // missed.
            LOG.warn("No matching route found. {}", uri);
            route = null;
        }

        return route;
    }

    /**
     * URIs with no route are filtered out, so subscribers see only matched routes and nothing for
     * the rest.
     */
    public Observable<Route> observeMatch(Observable<URI> uriObservable) {
        return uriObservable.map(new Func1<URI, Route>() {
            @Override
            public Route call(URI uri) {
                return match(uri);
            }
        }).filter(new Func1<Route, Boolean>() {
            @Override
            public Boolean call(Route r) {
                return r != null;
            }
        });
    }

    /**
     * Specifies the route to redirect to if navigation is attempted against a root path. This
     * can be used as a default route to perform any preparatory work prior to entering the
     * intended destination route.
     *
     * @param defaultRouteUri Default route {@link URI}.
     */
    public void registerDefaultRoute(String defaultRouteUri) {
        // URI.create throws IllegalArgumentException on a malformed string, so a bad default fails
        // here. A later call replaces the earlier URI.
        mDefaultRouteUri = URI.create(Guard.againstNullOrEmpty(defaultRouteUri, "uri"));
    }

    public void registerRoute(Route.IRouteBuilder routeBuilder) {
        // build() is called once here. The route is appended, so earlier registrations take
        // priority.
        Route route = routeBuilder.build();
        mRoutes.add(route);
    }

    /**
     * Adds the specified {@code route}.
     *
     * @param route Route to add.
     */
    public void registerRoute(Route route) {
        mRoutes.add(route);
    }

    /**
     * Adds the specified {@code IRouteHandler} to be invoked when the {@code routePattern} is
     * matched.
     *
     * @param routePattern Pattern to match against.
     * @param routeHandler Handler to be invoked when navigation matches the {@code routePattern}.
     */
    public void registerRoute(
            @Nonnull String routePattern,
            @Nonnull IRouteHandler routeHandler) {
        registerRoute(new Route(routePattern, routeHandler));
    }

    /**
     * Associates a specified Activity to be started whenever the {@code routePattern} is matched.
     *
     * @param routePattern  Pattern to match against.
     * @param activityClass Activity to start when navigation matches the {@code routePattern}.
     */
    public void registerRoute(
            String routePattern,
            Class<? extends Activity> activityClass) {

        registerRoute(routePattern, new StartActivityRouteHandler(activityClass));
    }
}
