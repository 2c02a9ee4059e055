package com.valsavio.android.metrics;

/**
 * Provides centralized management of the current metrics provider.
 */
public final class MetricsManager {
    /**
     * The singleton instance of the metrics logger implementation that forwards calls along to the
     * current provider.
     */
    private static final ForwardingMetricsLogger sMetricsLogger = new ForwardingMetricsLogger();

    /**
     * Static access only.
     */
    private MetricsManager() {
    }

    public static void clearProvider(){
        // Resets to the null-object provider rather than null, so logging keeps working and only
        // warns.
        setProvider(NullMetricsProvider.INSTANCE);
    }

    /**
     * Gets the {@link IMetricsLogger metrics logger} which will use the provider set using {@link
     * #setProvider(IMetricsProvider)}.
     *
     * @return The singleton instance of the {@link IMetricsLogger metrics logger}.
     */
    public static IMetricsLogger getMetricsLogger() {
        // Always the same instance; holders such as LatencyMetricTracker keep it, and later
        // provider changes still reach them.
        return sMetricsLogger;
    }

    /**
     * Gets the current {@link IMetricsProvider metrics provider}.
     *
     * @return The current {@link IMetricsProvider metrics provider}.
     */
    static IMetricsProvider getProvider() {
        return sMetricsLogger.getProvider();
    }

    /**
     * Sets the {@link IMetricsProvider metrics provider} that will be used to take some action on a
     * metric when logged.
     *
     * @param provider The {@link IMetricsProvider metrics provider}.
     */
    public static void setProvider(IMetricsProvider provider) {
        // Replaces the provider used for every metric logged from now on.
        sMetricsLogger.setProvider(provider);
    }
}
