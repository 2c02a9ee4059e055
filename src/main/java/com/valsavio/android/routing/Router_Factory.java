/*
 * Creates a new Router on every get call, pulling the activity, route manager and route stack from
 * their providers at that moment rather than at construction. create is a static shortcut for the
 * constructor.
 */
package com.valsavio.android.routing;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Router_Factory implements Factory<Router> {
    private final Provider<Activity> activityProvider;
    private final Provider<RouteManager> routeManagerProvider;
    private final Provider<RouteStack> routeStackProvider;

    public Router_Factory(Provider<Activity> activityProvider, Provider<RouteManager> routeManagerProvider, Provider<RouteStack> routeStackProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider goes
        // unnoticed until get.
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert routeManagerProvider != null;
        this.routeManagerProvider = routeManagerProvider;
        assert routeStackProvider != null;
        this.routeStackProvider = routeStackProvider;
    }

    public static Factory<Router> create(Provider<Activity> activityProvider, Provider<RouteManager> routeManagerProvider, Provider<RouteStack> routeStackProvider) {
        return new Router_Factory(activityProvider, routeManagerProvider, routeStackProvider);
    }

    @Override
    public Router get() {
        return new Router(this.activityProvider.get(), this.routeManagerProvider.get(), this.routeStackProvider.get());
    }
}
