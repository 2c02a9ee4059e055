package com.valsavio.android.metrics;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Automatically builds metric context objects for specific games.
 */
public class GameMetricBuilder extends MetricContextBuilder {
    /**
     * GAME_ID_NODE and GAME_NAME_NODE are the node keys GameAwareMetricsProvider reads and writes.
     */
    public static final String DURATION_SUBKEY = "duration";
    public static final String GAME_ID_NODE = "moduleIdentifier";
    public static final String GAME_NAME_NODE = "gameName";
    public static final String GAME_NAME_TOKEN = "${gameName}";

    public GameMetricBuilder(@Nonnull String key) {
        super(key);
    }

    /**
     * Add the game name as a sub-key.
     * @param gameName The non-null game name.
     */
    public GameMetricBuilder gameName(@Nonnull String gameName) {
        // Null is rejected, with the node name used as the argument label.
        Guard.againstNull(gameName, GAME_NAME_NODE);
        subkey(gameName);
        return this;
    }
}
