/*
 * Base for route handlers that resolve a game from route values. On construction it subscribes to
 * game-registry updates and keeps the latest GameCollection in an atomic reference that starts as
 * an empty collection, so lookups on any thread read the most recent published list. Subclasses
 * implement handleRoute and call getGameFromRouteValues. That method looks a game up by module
 * identifier if present, otherwise by the "gameName" value.
 */
package com.valsavio.android.routing;

import android.app.Activity;

import com.valsavio.android.games.GameCollection;
import com.valsavio.android.games.GameRegistrys;
import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.rx.ActionOnlySubscriber;
import com.valsavio.android.util.Guard;
import com.google.common.base.Optional;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseGameRouteHandler implements IRouteHandler {

    /**
     * Replaced as a whole on each update, never mutated here; until the first update arrives,
     * lookups use the initial empty collection.
     */
    private final AtomicReference<GameCollection> mGamesList = new AtomicReference<>(new GameCollection());
    private final Logger LOG = LoggerFactory.getLogger(this.getClass());

    protected BaseGameRouteHandler(IGameRegistry gameRegistry) {

        Guard.againstNull(gameRegistry, "gameRegistry");
        // Subscribing in the constructor means the handler tracks game updates from the moment it
        // exists.
        subscribeToGameUpdates(gameRegistry);
    }

    private void subscribeToGameUpdates(IGameRegistry gameRegistry) {

        GameRegistrys.observeGamesUpdated(gameRegistry)
                .subscribe(new ActionOnlySubscriber<GameCollection>() {

                    public void setGamesList(final GameCollection gamesList) {
                        BaseGameRouteHandler.this.mGamesList.set(gamesList);
                    }

                    @Override
                    public void call(GameCollection gameCollection) {
                        setGamesList(gameCollection);
                    }
                });
    }

    @Override
    public abstract boolean handleRoute(Activity activity, RouteValueDictionary routeValues);

    /**
     * Returns null for null or empty route values, when neither a module identifier nor "gameName"
     * is present, or when the lookup finds nothing. A module identifier wins: if it is present,
     * "gameName" is not consulted even when the identifier finds no game.
     */
    protected IGameInfo getGameFromRouteValues(RouteValueDictionary routeValues) {

        if (routeValues == null || routeValues.size() == 0)
            return null;

        // Read once, so the lookup below runs against a single snapshot even if an update replaces
        // the list meanwhile.
        GameCollection gamesList = mGamesList.get();
        IGameInfo game = null;

        Optional<ModuleIdentifier> moduleIdOption = routeValues.tryGetModuleIdentifier();

        if (moduleIdOption.isPresent()) {

            // Get the games using the module identifier
            final ModuleIdentifier moduleId = moduleIdOption.get();
            game = gamesList.get(moduleId);

            // A miss is logged with both parts of the identifier and the method returns null.
            if (game == null)
                LOG.warn("Game not found. moduleId: {}, clientId: {}", moduleId.getModuleId(), moduleId.getClientId());
        }

        else if (routeValues.has("gameName")) {

            // Get the game using the game name
            final String gameName = routeValues.getAsString("gameName");
            game = gamesList.findByName(gameName);

            if (game == null)
                LOG.warn("Game not found. name: {}", gameName);
        }

        return game;
    }
}
