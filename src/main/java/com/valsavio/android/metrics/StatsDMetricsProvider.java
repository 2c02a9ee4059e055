package com.valsavio.android.metrics;

import com.timgroup.statsd.NonBlockingStatsDClient;
import com.timgroup.statsd.StatsDClient;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The metrics provider implementation that sends metrics to the StatsD daemon.
 */
public class StatsDMetricsProvider implements IMetricsProvider {
    /**
     * The SLF4J logger instance.
     */
    private static final Logger LOG = LoggerFactory.getLogger(StatsDMetricsProvider.class);

    /**
     * The prefix of the StatsD metrics.
     */
    private final String mPrefix;
    /**
     * The brand name prepended to keys that do not contain a product id placeholder.
     */
    private final String mBrandName;
    /**
     * The host name or IP address of the StatsD daemon host.
     */
    private final String mHost;
    /**
     * The port of the StatsD daemon host.
     */
    private final int mPort;
    /**
     * The actual StatsD client instance.
     */
    private StatsDClient mStatsDClient;

    /**
     * Creates an instance of the StatsD metrics provider.
     *
     * @param prefix          The prefix of the StatsD metrics.
     * @param brandName       The brand name prepended to keys without a product id placeholder.
     * @param host            The host name or IP address of the StatsD daemon host.
     * @param port            The port of the StatsD daemon host.
     */
    public StatsDMetricsProvider(final String prefix, final String brandName, final String host,
                                 final int port) {
        // The non-blocking client hands metrics off without waiting for the send.
        mPrefix = prefix;
        mBrandName = brandName;
        mHost = host;
        mPort = port;
        // Create a new StatsD client communicating with a StatsD instance on
        // the specified host/port and send metrics with the prefix:
        mStatsDClient = new NonBlockingStatsDClient(mPrefix, mHost, mPort);
    }

    private String getKey(IMetricContext metricContext) {
        final Map<String, Object> nodes = metricContext.getNodes();
        final String key = metricContext.getKeyFormat();
        String formattedKey;

        // Keys with a product id placeholder are only formatted; all others also get the brand in
        // front, e.g. brand "b" and key "login.success" give "b.login.success".
        if (key.contains("${productId}")) {
            formattedKey = NamedFormatter.format(key, nodes);
        } else {
            formattedKey = NamedFormatter.format(key, nodes);
            formattedKey = String.format("%s.%s", mBrandName, formattedKey);
        }

        return formattedKey;
    }

    /**
     * {@inheritDoc}
     *
     * @param metricContext The data containing the metric and values to be recorded.
     */
    @Override
    public void log(IMetricContext metricContext) {
        final MetricType type = metricContext.getType();
        try {
            switch (type) {
            case COUNT:
                // The variable declared here is in scope in the LATENCY case too, which assigns it
                // before use.
                String key = getKey(metricContext);
                LOG.trace("Sending metric. {}", key);
                // Sends the context value, 1 for a default counter.
                mStatsDClient.count(key, metricContext.getValue());
                break;
            case LATENCY:
                key = getKey(metricContext);
                LOG.trace("Sending metric. {}", key);
                // Sends the value as a timing in milliseconds.
                mStatsDClient.time(key, metricContext.getValue());
                break;
            default:
                // UNKNOWN and any other type land here; the catch below only logs it.
                throw new IllegalArgumentException(
                        String.format("The metric type is not supported. %s", type));
            }
        } catch (Exception exc) {
            // Every failure, including unsupported types, is logged and not rethrown, so logging a
            // metric never throws to the caller.
            LOG.error("Error logging metric", exc);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        // The brand name is not included in this text.
        return String.format("StatsDMetricsProvider{prefix=%s, host=%s:%d}", mPrefix, mHost, mPort);
    }
}
