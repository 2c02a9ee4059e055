package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

/**
 * Provides functionality to provide metric data to listening services.
 */
public interface IMetricsLogger {
    /**
     * Increments the count metric with a specified key by one.
     * @param key The case sensitive unique key for the metric dimension.
     */
    void count(@Nonnull String key);

    /**
     * Increments the count metric with a specified key by the specified value.
     * @param key The case sensitive unique key for the metric dimension.
     * @param count The non-negative integer number of counts to group as part of the metric.
     */
    void count(@Nonnull String key, int count);

    /**
     * Starts a new {@link LatencyTimer} with the specified context. This context will contain
     * enough information to describe the metric for metric start and stop times.
     * @param metricContext The non-null metric context data to use to describe the logged latency sample.
     * @return An initialized LatencyTimer instance that can be stopped to submit the latency metric.
     */
    LatencyTimer latency(@Nonnull IMetricContext metricContext);

    /**
     * Starts a new {@link LatencyTimer} with the specified key. This context will contain enough
     * information to describe the metric for metric start and stop times.
     * @param key The case sensitive unique key for the metric dimension.
     * @return An initialized LatencyTimer instance that can be stopped to submit the latency metric.
     */
    LatencyTimer latency(@Nonnull String key);


    /**
     * Writes a latency metric based on the specified key and the ticks of the stop watch.
     * @param key The case sensitive unique key for the metric dimension.
     * @param ticks The number of ticks of the stop watch to measure as latency.
     */
    void latency(@Nonnull String key, int ticks);

    /**
     * Writes a metric based on a formatted context instance.  This allows clients to create
     * unstructured data in a simple key,value tuple pair.
     * @param context A non-null context object.
     */
    void log(@Nonnull IMetricContext context);
}
