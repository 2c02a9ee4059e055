package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The "null object" singleton implementation of the {@link IMetricsProvider metrics provider}.
 */
public final class NullMetricsProvider implements IMetricsProvider {
    /**
     * The SLF4J logger instance.
     */
    private static final Logger LOG = LoggerFactory.getLogger(NullMetricsProvider.class);
    /**
     * The singleton instance.
     */
    public static final IMetricsProvider INSTANCE = new NullMetricsProvider();

    /**
     * {@inheritDoc}
     *
     * @param metricContext {@inheritDoc}
     */
    @Override
    public void log(@Nonnull final IMetricContext metricContext) {
        // Every metric logged while no provider is set produces a warning, so a missing provider
        // shows in the logs without failing the caller.
        LOG.warn("sending metric to null. {}", metricContext);
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        return "NullMetricsProvider";
    }
}
