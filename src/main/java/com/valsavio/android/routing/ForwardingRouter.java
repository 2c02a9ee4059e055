/*
 * Implements every IRouter method by calling the same method on the router returned by delegate(),
 * so subclasses override only what they change. delegate() is called afresh for each method, so it
 * must return a non-null router for as long as the forwarder is in use.
 */
package com.valsavio.android.routing;

import java.net.URI;

import javax.annotation.Nonnull;

public abstract class ForwardingRouter implements IRouter {

    protected abstract IRouter delegate();

    @Override
    public void clearRoutes() {
        delegate().clearRoutes();
    }

    @Override
    public void dispose() {
        // Subclasses that override dispose should call this so the delegate is disposed too.
        delegate().dispose();
    }

    @Override
    public Route match(@Nonnull String virtualPath) {
        return delegate().match(virtualPath);
    }

    @Override
    public Route match(@Nonnull URI uri) {
        return delegate().match(uri);
    }

    @Override
    public boolean navigateTo(Route route) {
        return delegate().navigateTo(route);
    }

    @Override
    public boolean navigateTo(@Nonnull String virtualPath) {
        return delegate().navigateTo(virtualPath);
    }

    @Override
    public boolean navigateTo(@Nonnull URI uri) {
        return delegate().navigateTo(uri);
    }

    @Override
    public void navigateToDefaultView() {
        delegate().navigateToDefaultView();
    }

    @Override
    public boolean navigateToNext() {
        return delegate().navigateToNext();
    }

    @Override
    public void pushRoute(Route route) {
        delegate().pushRoute(route);
    }

    /**
     * Both deprecated tryNavigateTo overloads forward to navigateTo on the delegate, not to the
     * delegate's own tryNavigateTo.
     */
    @Override
    @Deprecated
    public boolean tryNavigateTo(@Nonnull String virtualPath) {
        return delegate().navigateTo(virtualPath);
    }

    @Override
    @Deprecated
    public boolean tryNavigateTo(@Nonnull URI uri) {
        return delegate().navigateTo(uri);
    }
}
