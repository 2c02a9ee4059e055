package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

/**
 * Automatically builds metric context objects for game downloads with structured keys.
 */
public class GameDownloadMetricBuilder extends GameMetricBuilder {

    public static final String ATTEMPT_SUBKEY = "attempt";
    public static final String SUBKEY_CANCELLED = "cancelled";

    private GameDownloadMetricBuilder(String key) {
        super(key);
    }

    /**
     * Creates and initializes a GameDownloadMetricBuilder instance for the specific game.
     * @param gameName The non-null game name.
     */
    public static GameDownloadMetricBuilder beam(@Nonnull String gameName) {
        // Key parts are "beam.download" and then the game name. gameDownload uses
        // "beam.gameDownload" instead.
        GameDownloadMetricBuilder builder = new GameDownloadMetricBuilder("beam.download");
        builder.gameName(gameName);
        return builder;
    }

    /**
     * Creates and initializes a GameDownloadMetricBuilder instance for the specific game.
     * @param gameName The non-null game name.
     */
    public static GameDownloadMetricBuilder gameDownload(@Nonnull String gameName) {
        GameDownloadMetricBuilder builder = new GameDownloadMetricBuilder("beam.gameDownload");
        builder.gameName(gameName);
        return builder;
    }

    /**
     * Creates a new metric context for download attempt.
     */
    public IMetricContext attempt() {
        // Key parts are base key, game name and "attempt", as a COUNT.
        return subkey(ATTEMPT_SUBKEY).build(MetricType.COUNT);
    }

    public IMetricContext cancelled() {
        return subkey(SUBKEY_CANCELLED).build(MetricType.COUNT);
    }

    public IMetricContext duration() {
        // Built as LATENCY so it can be passed to ForwardingMetricsLogger.latency(IMetricContext),
        // which rejects other types.
        return subkey(DURATION_SUBKEY).build(MetricType.LATENCY);
    }

    public IMetricContext success() {
        return subkey("success").build(MetricType.COUNT);
    }
}
