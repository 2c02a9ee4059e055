package com.valsavio.android.metrics;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Provides a representation of a single sample or information for post.
 */
public interface IMetricContext {
    /**
     * Gets the format used to write the key to the appropriate target.
     */
    @Nonnull
    String getKeyFormat();

    /**
     * Gets the type of the metric.
     */
    @Nonnull
    MetricType getType();

    /**
     * Gets the value of the metric.
     */
    int getValue();

    /**
     * Sets the value of the metric.
     */
    void setValue(int value);

    /**
     * Gets a node for lookup.
     * @param key The case sensitive key used to locate the node.
     * @return An object representing the contents of the node that was requested or null if the
     *         node was not found.
     */
    Object getNode(@Nonnull String key);

    /**
     * Gets all the static nodes associated with the metric.
     */
    @Nonnull
    Map<String, Object> getNodes();

    /**
     * Inserts an information node into the sample that is submitted to the telemetry pipeline.
     * @param key The case sensitive key used to retrieve the node.
     * @param node A non-null object representing the contents of the node to insert.
     */
    void putNode(@Nonnull String key, @Nonnull Object node);
}
