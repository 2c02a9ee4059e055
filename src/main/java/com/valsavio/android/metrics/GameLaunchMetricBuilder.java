package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

/**
 * Automatically builds metric context objects for game launch with structured keys.
 */
public class GameLaunchMetricBuilder extends GameMetricBuilder {

    public GameLaunchMetricBuilder() {
        super("gamelaunch");
    }

    /**
     * Lets subclasses use a base key other than "gamelaunch".
     */
    protected GameLaunchMetricBuilder(@Nonnull String key) {
        super(key);
    }

    /**
     * Creates and initializes a GameLaunchMetricBuilder instance for the specific game.
     * @param gameName The non-null game name.
     */
    public static GameLaunchMetricBuilder gamelaunch(@Nonnull String gameName) {
        GameLaunchMetricBuilder builder = new GameLaunchMetricBuilder();
        builder.gameName(gameName);
        return builder;
    }

    /**
     * Creates a new metric context for a measuring game launch duration.
     */
    public IMetricContext duration() {
        // LATENCY type, as latency timers require.
        return subkey(DURATION_SUBKEY).build(MetricType.LATENCY);
    }

    /**
     * Creates a new metric context for the request portion of game launch.
     */
    public IMetricContext request() {
        // COUNT type. Pair it with success() to compare launches requested against launches that
        // succeeded.
        return subkey("request").build(MetricType.COUNT);
    }

    /**
     * Creates a new metric context for the response portion of game launch.
     */
    public IMetricContext responseTime() {
        // LATENCY type, so it can be timed through a LatencyTimer.
        return subkey("responsetime").build(MetricType.LATENCY);
    }

    /**
     * Creates a new metric context for the success portion of game launch.
     */
    public IMetricContext success() {
        return subkey("success").build(MetricType.COUNT);
    }
}
