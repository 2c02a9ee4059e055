/*
 * Creates AppRoutingService instances for Dagger. The factory keeps one Provider per constructor
 * dependency plus a members injector. get pulls a value from each provider, calls the constructor,
 * and runs the members injector on the new service before returning it. create is a static
 * equivalent of the constructor, taking the same arguments in the same order.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.lobby.startup.LogLaunchFromHtmlLobbyCommandHandler;
import com.valsavio.android.routing.LaunchExternalWebViewHandlerFactory;
import com.valsavio.android.routing.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppRoutingService_Factory implements Factory<AppRoutingService> {
  /**
   * Applied in get to every instance after construction.
   */
  private final MembersInjector<AppRoutingService> appRoutingServiceMembersInjector;
  /**
   * One provider per AppRoutingService constructor parameter, stored in the constructor's
   * parameter order.
   */
  private final Provider<RouteManager> routeManagerProvider;
  private final Provider<GameCardRouteHandler> gameCardRouteHandlerProvider;

  private final Provider<GameLaunchRouteHandler> gameLaunchRouteHandlerProvider;

  private final Provider<FormOrWebRouteHandler> formWebRouteHandlerProvider;

  private final Provider<LogLaunchFromHtmlLobbyCommandHandler> launchFromHtmlLobbyHandlerProvider;

  private final Provider<LaunchExternalWebViewHandlerFactory> externalWebViewHandlerFactoryProvider;

  private final Provider<GameInfoRouteHandler> gameInfoRouteHandlerProvider;

  public AppRoutingService_Factory(
      MembersInjector<AppRoutingService> appRoutingServiceMembersInjector,
      Provider<RouteManager> routeManagerProvider,
      Provider<GameCardRouteHandler> gameCardRouteHandlerProvider,
      Provider<GameLaunchRouteHandler> gameLaunchRouteHandlerProvider,
      Provider<FormOrWebRouteHandler> formWebRouteHandlerProvider,
      Provider<LogLaunchFromHtmlLobbyCommandHandler> launchFromHtmlLobbyHandlerProvider,
      Provider<LaunchExternalWebViewHandlerFactory> externalWebViewHandlerFactoryProvider,
      Provider<GameInfoRouteHandler> gameInfoRouteHandlerProvider) {
    // These checks run only when Java assertions are enabled; without them a null provider is
    // stored and fails with NullPointerException only when get calls it.
    assert appRoutingServiceMembersInjector != null;
    this.appRoutingServiceMembersInjector = appRoutingServiceMembersInjector;
    assert routeManagerProvider != null;
    this.routeManagerProvider = routeManagerProvider;
    assert gameCardRouteHandlerProvider != null;
    this.gameCardRouteHandlerProvider = gameCardRouteHandlerProvider;
    assert gameLaunchRouteHandlerProvider != null;
    this.gameLaunchRouteHandlerProvider = gameLaunchRouteHandlerProvider;
    assert formWebRouteHandlerProvider != null;
    this.formWebRouteHandlerProvider = formWebRouteHandlerProvider;
    assert launchFromHtmlLobbyHandlerProvider != null;
    this.launchFromHtmlLobbyHandlerProvider = launchFromHtmlLobbyHandlerProvider;
    assert externalWebViewHandlerFactoryProvider != null;
    this.externalWebViewHandlerFactoryProvider = externalWebViewHandlerFactoryProvider;
    assert gameInfoRouteHandlerProvider != null;
    this.gameInfoRouteHandlerProvider = gameInfoRouteHandlerProvider;
  }

  /**
   * Nothing is cached here: each call asks every provider once and builds a new AppRoutingService,
   * so whether dependencies are shared between services depends on the providers passed in. The
   * object returned is the one the members injector was applied to.
   */
  @Override
  public AppRoutingService get() {
    return MembersInjectors.injectMembers(
        appRoutingServiceMembersInjector,
        new AppRoutingService(
            routeManagerProvider.get(),
            gameCardRouteHandlerProvider.get(),
            gameLaunchRouteHandlerProvider.get(),
            formWebRouteHandlerProvider.get(),
            launchFromHtmlLobbyHandlerProvider.get(),
            externalWebViewHandlerFactoryProvider.get(),
            gameInfoRouteHandlerProvider.get()));
  }

  /**
   * Does nothing beyond forwarding its arguments to the constructor, so the same assertions apply.
   */
  public static Factory<AppRoutingService> create(
      MembersInjector<AppRoutingService> appRoutingServiceMembersInjector,
      Provider<RouteManager> routeManagerProvider,
      Provider<GameCardRouteHandler> gameCardRouteHandlerProvider,
      Provider<GameLaunchRouteHandler> gameLaunchRouteHandlerProvider,
      Provider<FormOrWebRouteHandler> formWebRouteHandlerProvider,
      Provider<LogLaunchFromHtmlLobbyCommandHandler> launchFromHtmlLobbyHandlerProvider,
      Provider<LaunchExternalWebViewHandlerFactory> externalWebViewHandlerFactoryProvider,
      Provider<GameInfoRouteHandler> gameInfoRouteHandlerProvider) {
    return new AppRoutingService_Factory(
        appRoutingServiceMembersInjector,
        routeManagerProvider,
        gameCardRouteHandlerProvider,
        gameLaunchRouteHandlerProvider,
        formWebRouteHandlerProvider,
        launchFromHtmlLobbyHandlerProvider,
        externalWebViewHandlerFactoryProvider,
        gameInfoRouteHandlerProvider);
  }
}
