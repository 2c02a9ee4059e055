package com.valsavio.android.metrics;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.util.Guard;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Automatically builds metric context objects for gameplay based metrics with structured keys. Use
 * subsequent methods to set the key.
 */
public class GamePlayMetricBuilder extends GameMetricBuilder {
    private GamePlayMetricBuilder() {
        super("gameplay");
    }

    /**
     * Creates and initializes a GamePlayMetricBuilder instance for the specific game.
     */
    public static GamePlayMetricBuilder gameplay(ModuleIdentifier id) {
        GamePlayMetricBuilder builder = new GamePlayMetricBuilder();
        // The key holds the "${gameName}" token instead of a name. The id node lets
        // GameAwareMetricsProvider add the gameName node when the metric is logged.
        builder.subkey(GAME_NAME_TOKEN);
        builder.withNode(GAME_ID_NODE, id);
        return builder;
    }

    @Override
    public IMetricContext build(@Nonnull MetricType type) {
        return super.build(type);
    }

    /**
     * Builds a metric context for a failure with a specific error code.
     */
    public IMetricContext failure(ErrorPacketType type) {
        return failure(type.getValue());
    }

    /**
     * Creates a new metric context for a game request.
     */
    public IMetricContext request() {
        // Adds "request" to this builder's key before building a COUNT.
        subkey("request");
        return build(MetricType.COUNT);
    }

    /**
     * Creates a new metric context for the response time of a request.
     */
    public IMetricContext responseTime() {
        // LATENCY type, so the result is accepted by
        // ForwardingMetricsLogger.latency(IMetricContext).
        subkey("responsetime");
        return build(MetricType.LATENCY);
    }

    /**
     * Creates a new metric context for a game success.
     */
    public IMetricContext success() {
        subkey("success");
        return build(MetricType.COUNT);
    }

    /**
     * Adds the specified verb as a sub-key of this builder. Make a pass at
     * normalizing the verb by ensuring it is in lower case.
     */
    public GamePlayMetricBuilder verb(@Nonnull String verb) {
        // Null or empty verbs are rejected. Lower-casing uses Locale.ROOT, so "Spin" and
        // "SPIN" give the same key part.
        Guard.againstNullOrEmpty(verb, "verb");
        subkey(verb.toLowerCase(Locale.ROOT));
        return this;
    }
}
