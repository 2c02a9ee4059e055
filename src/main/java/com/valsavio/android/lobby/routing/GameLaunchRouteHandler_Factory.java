/*
 * Builds GameLaunchRouteHandler instances for dependency injection from three providers: the route
 * manager, the game registry and the game launcher factory. get asks every provider again on each
 * call and passes the results to the constructor in that order, which differs from the
 * registry-first order of the other game handlers. It then runs the new handler through the
 * members injector and returns what the injector gives back. create is a static equivalent of the
 * constructor.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.games.IGameLauncherFactory;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.routing.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameLaunchRouteHandler_Factory implements Factory<GameLaunchRouteHandler> {
  private final MembersInjector<GameLaunchRouteHandler> gameLaunchRouteHandlerMembersInjector;
  private final Provider<RouteManager> routeManagerProvider;
  private final Provider<IGameRegistry> gameRegistryProvider;
  private final Provider<IGameLauncherFactory> gameLauncherFactoryProvider;

  public GameLaunchRouteHandler_Factory(
      MembersInjector<GameLaunchRouteHandler> gameLaunchRouteHandlerMembersInjector,
      Provider<RouteManager> routeManagerProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IGameLauncherFactory> gameLauncherFactoryProvider) {
    // Each check runs only when Java assertions are enabled. When they are off, a null provider is
    // kept and causes a failure only at the first get.
    assert gameLaunchRouteHandlerMembersInjector != null;
    this.gameLaunchRouteHandlerMembersInjector = gameLaunchRouteHandlerMembersInjector;
    assert routeManagerProvider != null;
    this.routeManagerProvider = routeManagerProvider;
    assert gameRegistryProvider != null;
    this.gameRegistryProvider = gameRegistryProvider;
    assert gameLauncherFactoryProvider != null;
    this.gameLauncherFactoryProvider = gameLauncherFactoryProvider;
  }

  @Override
  public GameLaunchRouteHandler get() {
    // A fresh handler is created on every call, so nothing is shared between handlers beyond what
    // the providers themselves return.
    return MembersInjectors.injectMembers(
        gameLaunchRouteHandlerMembersInjector,
        new GameLaunchRouteHandler(
            routeManagerProvider.get(), gameRegistryProvider.get(), gameLauncherFactoryProvider.get()));
  }

  public static Factory<GameLaunchRouteHandler> create(
      MembersInjector<GameLaunchRouteHandler> gameLaunchRouteHandlerMembersInjector,
      Provider<RouteManager> routeManagerProvider,
      Provider<IGameRegistry> gameRegistryProvider,
      Provider<IGameLauncherFactory> gameLauncherFactoryProvider) {
    return new GameLaunchRouteHandler_Factory(
        gameLaunchRouteHandlerMembersInjector,
        routeManagerProvider,
        gameRegistryProvider,
        gameLauncherFactoryProvider);
  }
}
