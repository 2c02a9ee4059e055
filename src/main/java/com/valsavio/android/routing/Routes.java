/*
 * Static helpers that wrap a route's current handler in a RouteHandlerChain with one more handler
 * added at its end or its front. The chain is installed as the route's handler and returned for
 * further chaining.
 */
package com.valsavio.android.routing;

import javax.annotation.Nonnull;

public abstract class Routes {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Routes() {
    }

    @Nonnull
    public static RouteHandlerChain appendHandler(@Nonnull Route route, @Nonnull IRouteHandler handler) {
        RouteHandlerChain chain = RouteHandlerChain.from(route).append(handler);
        route.setHandler(chain);
        return chain;
    }

    @Nonnull
    public static RouteHandlerChain prependHandler(@Nonnull Route route, @Nonnull IRouteHandler handler) {
        RouteHandlerChain chain = RouteHandlerChain.from(route).prepend(handler);
        route.setHandler(chain);
        return chain;
    }
}
