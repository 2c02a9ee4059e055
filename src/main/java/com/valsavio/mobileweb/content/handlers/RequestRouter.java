/*
 * Dispatches each request to the first route whose predicate accepts it. Each route is a
 * ProcessorChain; addRoute appends one and returns it so that handlers can be attached. bind and
 * unbind are forwarded to every route. A matching route that throws is logged and the search moves
 * on to later routes. When no route returns a result, the response is set to 404 and process
 * returns false.
 */
package com.valsavio.mobileweb.content.handlers;

import com.valsavio.android.Disposer;
import com.valsavio.android.util.Guard;
import com.valsavio.mobileweb.content.GameConfig;
import com.valsavio.mobileweb.content.ProxyRequest;
import com.valsavio.mobileweb.content.CachedResponse;
import com.valsavio.mobileweb.content.SessionBoundContent;

import java.net.HttpURLConnection;
import java.util.LinkedList;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestRouter implements SessionBoundContent {
    private static final Logger LOG = LoggerFactory.getLogger(RequestRouter.class);
    private final LinkedList<PathRoute> routes = new LinkedList<>();

    /**
     * Routes are tried in the order they were added.
     */
    public ProcessorChain addRoute(RequestPredicate condition) {
        final PathRoute route = new PathRoute(condition);
        routes.add(route);
        return route;
    }

    /**
     * Shorthand for a route with a single handler; it returns the chain so that more handlers can
     * follow.
     */
    public ProcessorChain addRouteHandler(RequestPredicate condition,
            ContentProcessor processor) {
        return addRoute(condition).addHandler(processor);
    }

    @Override
    public void bind(GameConfig config) {
        if (!routes.isEmpty()) {
            for (PathRoute s : routes) {
                s.bind(config);
            }
        }
    }

    @Override
    public boolean process(@Nonnull ProxyRequest request,
            @Nonnull CachedResponse response) {
        if (routes.size() > 0) {
            for (PathRoute route : routes) {
                if (route.matches(request)) {
                    try {
                        // The first matching route's result is returned as is, so later routes are
                        // not consulted.
                        return route.process(request, response);
                    } catch (Exception e) {
                        LOG.error(
                                "Error processing request - "
                                        + request.getRequestPath(), e);
                    }
                }
            }
        }
        // no route handled the request
        response.setStatusCode(HttpURLConnection.HTTP_NOT_FOUND);
        return false;
    }

    @Override
    public void unbind() {
        if (!routes.isEmpty()) {
            for (PathRoute s : routes) {
                s.unbind();
            }
        }
    }

    @Override
    public void dispose() {
        // Disposes every route along with its handlers.
        Disposer.dispose(routes);
    }

    /**
     * A ProcessorChain that runs only for requests its predicate accepts; the predicate must not
     * be null.
     */
    private static class PathRoute extends ProcessorChain {
        private final RequestPredicate predicate;

        public PathRoute(@Nonnull RequestPredicate pathPredicate) {
            this.predicate = Guard.againstNull(pathPredicate, "pathPredicate");
        }

        public boolean matches(@Nonnull ProxyRequest request) {
            return predicate.matches(request);
        }
    }
}
