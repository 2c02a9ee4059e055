package com.valsavio.android.routing;

import android.app.Activity;

import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collection of {@code IRouteHandler} to be invoked.
 * <p>
 * Invoke handlers order of insertion. If a handler returns {@code true} remaining handlers
 * will be ignored.
 */
public class RouteHandlerChain implements IRouteHandler,
                                          Iterable<IRouteHandler> {

    private static final Logger LOG = LoggerFactory.getLogger(RouteHandlerChain.class);

    private LinkedList<IRouteHandler> mHandlers = new LinkedList<>();

    /**
     * Creates a {@code RouteHandlerChain} from the handler of the specified {@code route}.
     * <p/>
     * If the route's handler is already a {@code RouteHandlerChain} it will be returned,
     * otherwise a new {@code RouteHandlerChain} containing that handler will be created.
     *
     * @param route Route of chain to create.
     *
     * @return {@code RouteHandlerChain}.
     */
    @Nonnull
    public static RouteHandlerChain from(@Nonnull Route route) {
        Guard.againstNull(route, "route");

        IRouteHandler routeHandler = route.getHandler();
        // An existing chain is returned as is, not copied. Appending to the result also changes
        // the route's own handler.
        return (routeHandler instanceof RouteHandlerChain)
                ? (RouteHandlerChain) routeHandler
                : new RouteHandlerChain().prepend(routeHandler);
    }

    /**
     * Creates a {@code RouteHandlerChain} from the specified {@code routeHandlers}.
     *
     * @param routeHandlers Collection of {@code IRouteHandler}s to use.
     *
     * @return {@code RouteHandlerChain}.
     */
    @Nonnull
    public static RouteHandlerChain from(@Nonnull IRouteHandler... routeHandlers) {
        Guard.againstNull(routeHandlers, "handlers");

        RouteHandlerChain chain = new RouteHandlerChain();
        // Handlers keep argument order, so the first argument runs first.
        for (IRouteHandler handler : routeHandlers) {
            chain.append(handler);
        }

        return chain;
    }

    /**
     * Appends the handler to the end of the list.
     *
     * @param routeHandler New handler.
     *
     * @return This instance.
     */
    public RouteHandlerChain append(IRouteHandler routeHandler) {
        mHandlers.addLast(routeHandler);
        return this;
    }

    /**
     * Invokes the collection of {@code IRouteHandler} instances until one returns {@code true}.
     *
     * @param activity Activity that triggered the route.
     * @param values Data values associated with the route.
     *
     * @return {@code true} if a handler completes the route, {@code false} otherwise.
     */
    @Override
    public boolean handleRoute(Activity activity, RouteValueDictionary values) {
        // Handlers after the first one returning true are not called, and an empty chain returns
        // false.
        for (IRouteHandler handler : mHandlers) {
            if (handler.handleRoute(activity, values)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Iterator<IRouteHandler> iterator() {
        return mHandlers.iterator();
    }

    /**
     * Prepends the handler to the front of the list.
     *
     * @param routeHandler New handler.
     *
     * @return This instance.
     */
    public RouteHandlerChain prepend(IRouteHandler routeHandler) {
        // For a chain [A, B], prepend(C) makes it run C, A, B.
        mHandlers.addFirst(routeHandler);
        return this;
    }

    @Override
    public String toString() {
        return String.format("RouteHandlerChain{%s}", StringUtils.join(", ", mHandlers));
    }
}
