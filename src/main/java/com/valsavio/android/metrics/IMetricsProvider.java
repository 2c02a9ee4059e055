package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

/**
 * Defines the requirements for an object used to log metrics out to other services.
 */
public interface IMetricsProvider {
    /**
     * Receives every metric forwarded by ForwardingMetricsLogger and GameAwareMetricsProvider. The
     * context is always non-null.
     */
    void log(@Nonnull IMetricContext context);
}
