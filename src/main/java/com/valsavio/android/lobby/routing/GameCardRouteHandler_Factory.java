/*
 * Builds GameCardRouteHandler instances for dependency injection from providers of the game
 * registry and the route manager. get asks both providers on each call and constructs a new
 * handler in the constructor's order, registry first and then route manager. It passes that
 * handler through the members injector before returning it. create is a static shorthand for the
 * constructor.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.routing.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameCardRouteHandler_Factory implements Factory<GameCardRouteHandler> {
  private final MembersInjector<GameCardRouteHandler> gameCardRouteHandlerMembersInjector;
  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<RouteManager> routeManagerProvider;

  public GameCardRouteHandler_Factory(
      MembersInjector<GameCardRouteHandler> gameCardRouteHandlerMembersInjector,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<RouteManager> routeManagerProvider) {
    // These null checks run only when Java assertions are enabled. With assertions off, a null
    // argument is stored and only surfaces when get is called.
    assert gameCardRouteHandlerMembersInjector != null;
    this.gameCardRouteHandlerMembersInjector = gameCardRouteHandlerMembersInjector;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert routeManagerProvider != null;
    this.routeManagerProvider = routeManagerProvider;
  }

  @Override
  public GameCardRouteHandler get() {
    // The handler returned is the one the members injector hands back after processing the new
    // instance.
    return MembersInjectors.injectMembers(
        gameCardRouteHandlerMembersInjector,
        new GameCardRouteHandler(gameRegistryProvider.get(), routeManagerProvider.get()));
  }

  public static Factory<GameCardRouteHandler> create(
      MembersInjector<GameCardRouteHandler> gameCardRouteHandlerMembersInjector,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<RouteManager> routeManagerProvider) {
    return new GameCardRouteHandler_Factory(
        gameCardRouteHandlerMembersInjector, gameRegistryProvider, routeManagerProvider);
  }
}
