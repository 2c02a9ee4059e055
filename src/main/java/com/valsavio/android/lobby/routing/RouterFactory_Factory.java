/*
 * Dagger factory for RouterFactory that stores a RouteManager provider and a RouteStack provider.
 * On each get call it passes the providers themselves, not resolved values, to a new
 * RouterFactory, and create wraps given providers in a new factory.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.routing.RouteManager;
import com.valsavio.android.routing.RouteStack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouterFactory_Factory implements Factory<RouterFactory> {
  private final Provider<RouteManager> routeManagerProvider;

  private final Provider<RouteStack> routeStackProvider;

  public RouterFactory_Factory(
      Provider<RouteManager> routeManagerProvider, Provider<RouteStack> routeStackProvider) {
    // These asserts only take effect when Java assertions are enabled.
    assert routeManagerProvider != null;
    this.routeManagerProvider = routeManagerProvider;
    assert routeStackProvider != null;
    this.routeStackProvider = routeStackProvider;
  }

  @Override
  public RouterFactory get() {
    return new RouterFactory(routeManagerProvider, routeStackProvider);
  }

  public static Factory<RouterFactory> create(
      Provider<RouteManager> routeManagerProvider, Provider<RouteStack> routeStackProvider) {
    return new RouterFactory_Factory(routeManagerProvider, routeStackProvider);
  }
}
