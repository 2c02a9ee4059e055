package com.valsavio.android.routing;

import java.net.URI;
import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.Nonnull;

/**
 * Represents collection of routes.
 */
public class RouteCollection implements IRouteMatcher, Iterable<Route> {

    /**
     * Insertion order is match priority: match() returns the first route that matches, so narrower
     * patterns must be added before broader ones.
     */
    private LinkedList<Route> mRoutes = new LinkedList<>();

    public void add(@Nonnull Route route) {
        mRoutes.add(route);
    }

    /**
     * Gets the specified {@code route} by name.
     *
     * @param name Name of route to retrieve.
     *
     * @return Route or {@code null} if not found.
     */
    public Route getByName(@Nonnull String name) {
        if (mRoutes.size() == 0) {
            return null;
        }

        for (Route route : mRoutes) {
            // Names compare case-insensitively, and with duplicate names the earliest added route
            // wins.
            if (name.equalsIgnoreCase(route.getName())) {
                return route;
            }
        }

        return null;
    }

    @Override
    public Iterator<Route> iterator() {
        return mRoutes.iterator();
    }

    /**
     * Gets the first route that matches the {@code uri}.
     *
     * @param uri Uri to match against.
     *
     * @return Match, or {@code null} if no match found.
     */
    @Override
    public Route match(@Nonnull URI uri) {
        if (mRoutes.size() == 0) {
            return null;
        }

        for (Route route : mRoutes) {
            Route match = route.match(uri);
            if (match != null) {
                return match;
            }
        }

        return null;
    }
}
