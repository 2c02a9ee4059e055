package com.valsavio.android.metrics;

import com.valsavio.android.util.Guard;

import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a forwarding logger to allow the injection
 * of the actual object to perform the logging.
 */
class ForwardingMetricsLogger implements IMetricsLogger {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForwardingMetricsLogger.class);
    private final AtomicReference<IMetricsProvider> provider;

    /**
     * Initializes the Forwarding metrics logger. The provider is initialized with a null
     * instance until it is replaced.
     */
    public ForwardingMetricsLogger() {
        // Starts with the null-object provider, so log never dereferences null before setProvider
        // runs.
        provider = new AtomicReference<>(NullMetricsProvider.INSTANCE);
    }

    /**
     * Gets the provider instance used to log metrics.
     */
    IMetricsProvider getProvider() {
        return provider.get();
    }

    /**
     * Sets the provider to be used to log metrics.
     */
    public void setProvider(@Nonnull IMetricsProvider provider) {
        Guard.againstNull(provider, "provider");
        IMetricsProvider existing;
        // Compare-and-set loop. It retries when another thread swaps the provider between get and
        // compareAndSet. Setting the instance already held returns without logging. The debug line
        // may repeat on retries.
        do {
            existing = this.provider.get();
            if (existing == provider) {
                return;
            }

            LOGGER.debug("Setting metrics provider: {}", provider);
        }
        while (!this.provider.compareAndSet(existing, provider));
    }

    @Override
    public void count(String key) {
        count(key, 1);
    }

    @Override
    public void count(String key, int count) {
        // Negative counts are rejected. Zero is allowed.
        Guard.againstNegative(count, "count");
        IMetricContext context = MetricContext.count(key);
        context.setValue(count);
        log(context);
    }

    @Override
    public LatencyTimer latency(IMetricContext context) {
        // Only LATENCY contexts may start a timer. COUNT contexts from the builders are rejected
        // here.
        if (context.getType() != MetricType.LATENCY) {
            throw new IllegalArgumentException("The metric type must be LATENCY. context");
        }

        return new LatencyTimer(this, context);
    }

    @Override
    public LatencyTimer latency(String key) {
        MetricContext context = MetricContext.latency(key);
        return new LatencyTimer(this, context);
    }

    @Override
    public void latency(String key, int ticks) {
        IMetricContext context = MetricContext.latency(key);
        context.setValue(ticks);
        log(context);
    }

    @Override
    public void log(IMetricContext context) {
        LOGGER.trace("Logging metric: {}", context);
        // The provider is read on every call, so a swap takes effect from the next metric.
        provider.get().log(context);
    }
}
