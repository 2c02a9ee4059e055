/*
 * Builds GameInfoRouteHandler instances for dependency injection from providers of the game
 * registry and the route manager. Each get asks both providers again, constructs a new handler
 * with the registry first and the route manager second, and passes it through the members
 * injector. The static create method simply wraps the constructor, so both paths yield an
 * equivalent factory.
 */
package com.valsavio.android.lobby.routing;

import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.routing.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GameInfoRouteHandler_Factory implements Factory<GameInfoRouteHandler> {
    private final MembersInjector<GameInfoRouteHandler> gameInfoRouteHandlerMembersInjector;
    private final Provider<IGameRegistry> gameRegistryProvider;
    private final Provider<RouteManager> routeManagerProvider;

    public GameInfoRouteHandler_Factory(
            MembersInjector<GameInfoRouteHandler> gameInfoRouteHandlerMembersInjector,
            Provider<IGameRegistry> gameRegistryProvider,
            Provider<RouteManager> routeManagerProvider) {
        // These checks apply only when Java assertions are enabled. Otherwise a null argument is
        // stored silently and fails only once get calls it.
        assert gameInfoRouteHandlerMembersInjector != null;
        this.gameInfoRouteHandlerMembersInjector = gameInfoRouteHandlerMembersInjector;
        assert gameRegistryProvider != null;
        this.gameRegistryProvider = gameRegistryProvider;
        assert routeManagerProvider != null;
        this.routeManagerProvider = routeManagerProvider;
    }

    @Override
    public GameInfoRouteHandler get() {
        // The members injector receives the freshly built handler, and whatever it returns is what
        // callers get.
        return MembersInjectors.injectMembers(
                gameInfoRouteHandlerMembersInjector,
                new GameInfoRouteHandler(gameRegistryProvider.get(), routeManagerProvider.get()));
    }

    public static Factory<GameInfoRouteHandler> create(
            MembersInjector<GameInfoRouteHandler> gameInfoRouteHandlerMembersInjector,
            Provider<IGameRegistry> gameRegistryProvider,
            Provider<RouteManager> routeManagerProvider) {
        return new GameInfoRouteHandler_Factory(
                gameInfoRouteHandlerMembersInjector, gameRegistryProvider, routeManagerProvider);
    }
}
