package com.valsavio.android.metrics;

import com.valsavio.android.games.IGameInfo;
import com.valsavio.android.games.IGameRegistry;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Provides a metrics provider which decorates metric context with additional information about the
 * game.
 */
public class GameAwareMetricsProvider implements IMetricsProvider {

    private final IMetricsProvider mDelegate;
    private final IGameRegistry mGameRegistry;

    /**
     * Initializes a new instance of the {@link GameAwareMetricsProvider} class.
     * @param delegate The non-null metrics provider delegate.
     * @param gameRegistry The non-null game registry instance.
     */
    public GameAwareMetricsProvider(IMetricsProvider delegate, IGameRegistry gameRegistry) {
        // Both arguments are required. The constructor fails here instead of at the first log.
        mDelegate = Guard.againstNull(delegate, "delegate");
        mGameRegistry = Guard.againstNull(gameRegistry, "gameRegistry");
    }

    /**
     * Gets the game name for the corresponding identifier.
     */
    @Nonnull
    private String getGameName(ModuleIdentifier identifier) {
        IGameInfo game = mGameRegistry.getGame(identifier);
        // Unregistered games fall back to "<moduleId>-<clientId>". For example, module 12 with
        // client 5 gives "12-5".
        return game != null
                ? game.getName()
                : String.format("%d-%d", identifier.getModuleId(), identifier.getClientId());
    }

    @Override
    public void log(IMetricContext context) {
        Object o = context.getNode(GameMetricBuilder.GAME_ID_NODE);
        // Only contexts whose moduleIdentifier node is a ModuleIdentifier get a gameName node. All
        // others pass through unchanged.
        if (o != null && o instanceof ModuleIdentifier) {
            // The node is added to the same context object that is then handed to the delegate.
            context.putNode(GameMetricBuilder.GAME_NAME_NODE, getGameName((ModuleIdentifier) o));
        }
        mDelegate.log(context);
    }

    @Override
    public String toString() {
        return String.format("GameAwareMetricsProvider{%s}", mDelegate);
    }
}
