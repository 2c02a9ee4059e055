/*
 * Creates a Router bound to a given activity, using a route manager and a route stack taken from
 * injected providers at the moment build is called. dispose drops both providers, so build must
 * not be called afterwards, because it would then throw NullPointerException.
 */
package com.valsavio.android.lobby.routing;

import android.app.Activity;

import com.valsavio.android.IDisposable;
import com.valsavio.android.routing.IRouter;
import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteStack;
import com.valsavio.android.routing.Router;

import javax.inject.Inject;
import javax.inject.Provider;

public class RouterFactory implements IDisposable {

    private Provider<RouteManager> mRouteManagerProvider;
    private Provider<RouteStack> mRouteStackProvider;

    @Inject
    public RouterFactory(Provider<RouteManager> iRouteManagerProvider, Provider<RouteStack> iRouteStackProvider) {
        mRouteManagerProvider = iRouteManagerProvider;
        mRouteStackProvider = iRouteStackProvider;
    }

    /**
     * Each call asks the providers again, so whether routers share a manager or a stack depends on
     * how those providers are scoped.
     */
    public IRouter build(Activity activity) {
        return new Router(activity, mRouteManagerProvider.get(), mRouteStackProvider.get());
    }

    @Override
    public void dispose() {
        mRouteManagerProvider = null;
        mRouteStackProvider = null;
    }
}
