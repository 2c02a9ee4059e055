package com.valsavio.android.metrics;

/**
 * Represents the different types of metrics that can be recorded.
 *
 */
public enum MetricType {
    /**
     * Undefined/unknown metric type.
     */
    UNKNOWN,
    /**
     * A counter metric type. The value of a counter metric context defaults to 1.
     */
    COUNT,
    /**
     * A latency metric type. The value is the elapsed time in milliseconds, as recorded by a
     * {@link LatencyTimer latency timer}.
     */
    LATENCY,
}
