package com.valsavio.android.routing;

import com.valsavio.android.IDisposable;

import java.net.URI;

import javax.annotation.Nonnull;

/**
 * An interface for routing URLs to activities
 */
@SuppressWarnings("UnusedDeclaration")
public interface IRouter extends IDisposable, IRouteMatcher {

    void clearRoutes();

    Route match(@Nonnull String virtualPath);

    /**
     * DeepLinkRouter passes routes matched from deep-link URIs here, flagged with "deeplink".
     */
    boolean navigateTo(Route route);

    boolean navigateTo(@Nonnull String virtualPath);

    boolean navigateTo(@Nonnull URI uri);

    /**
     * Starts the default view for the application
     */
    void navigateToDefaultView();

    /**
     * Navigates to the next route on the route stack.
     */
    boolean navigateToNext();

    /**
     * Adds a route to the routing stack without
     * starting a view
     */
    void pushRoute(Route route);

    /**
     * Kept for older callers; ForwardingRouter sends these to navigateTo.
     */
    @Deprecated
    boolean tryNavigateTo(@Nonnull String virtualPath);

    @Deprecated
    boolean tryNavigateTo(@Nonnull URI uri);
}
