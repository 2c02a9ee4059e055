/*
 * Per-activity navigation entry point that turns URIs into routes through the RouteManager and
 * runs a route by calling its handler with the held activity and the route's values. A RouteStack
 * holds routes queued by pushRoute, and navigateToNext pops one and runs it. Every navigateTo
 * variant returns false when there is no route and otherwise returns the handler's result.
 */
package com.valsavio.android.routing;

import android.app.Activity;

import com.valsavio.android.IDisposable;
import com.valsavio.android.di.ForActivity;
import com.valsavio.android.util.Guard;

import java.net.URI;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ForActivity
public class Router implements IDisposable, IRouter {
    public static final String INTERNAL = "Internal";
    private static final Logger LOG = LoggerFactory.getLogger(Router.class);
    /**
     * dispose sets these fields to null, so the router must not be used once disposed.
     */
    private Activity mActivity;
    private RouteManager mRouteManager;
    private RouteStack mRouteStack;

    @Inject
    public Router(Activity activity, RouteManager routeManager, RouteStack routeStack) {
        this.mActivity = activity;
        this.mRouteManager = routeManager;
        this.mRouteStack = routeStack;
    }

    @Override
    public void clearRoutes() {
        this.mRouteStack.clear();
    }

    @Override
    public void dispose() {
        this.mActivity = null;
        this.mRouteManager = null;
        this.mRouteStack = null;
    }

    @Override
    public Route match(@Nonnull String uri) {
        return this.mRouteManager.match(URI.create(Guard.againstNullOrEmpty(uri, "uri")));
    }

    @Override
    public Route match(@Nonnull URI uri) {
        return this.mRouteManager.match(uri);
    }

    @Override
    public boolean navigateTo(Route route) {
        return route == null ? false : route.getHandler().handleRoute(this.mActivity, route.getValues());
    }

    @Override
    public boolean navigateTo(@Nonnull String uri) {
        return navigateTo(URI.create(Guard.againstNullOrEmpty(uri, "uri")));
    }

    @Override
    public boolean navigateTo(@Nonnull URI uri) {
        Guard.againstNull(uri, "uri");
        Route route = match(uri);
        return route == null ? false : navigateTo(route);
    }

    @Override
    public void navigateToDefaultView() {
        navigateTo(this.mRouteManager.getDefaultRoute());
    }

    @Override
    public boolean navigateToNext() {
        Route route = this.mRouteStack.pop();
        if (route == null) {
            LOG.warn("Empty route stack.");
        }
        return navigateTo(route);
    }

    @Override
    public void pushRoute(Route route) {
        if (route != null) {
            this.mRouteStack.push(route);
        }
    }

    @Override
    public boolean tryNavigateTo(@Nonnull String uri) {
        return navigateTo(uri);
    }

    @Override
    public boolean tryNavigateTo(@Nonnull URI uri) {
        return navigateTo(uri);
    }
}
