package com.valsavio.android.tracking.analytics.providers;

/**
 * Represents a provider that supports tracking analytics.
 */
public interface IAnalyticsProvider {
    /**
     * Threshold level; GoogleAnalyticsTrackingProvider drops calls whose level is below it.
     */
    int getLevel();

    void setLevel(int level);

    /**
     * ForwardingAnalyticsTracker passes label null and value -1 to mean "not given".
     */
    void trackEvent(String category, String action, String label, long value, int level);

    void trackPageView(String name, int level);

    /**
     * Tracks timing events for performance analysis.
     * @param category Specifies the category name for the timing events.
     * @param variable (Optional) Specifies the name for the timing variable.
     * @param value Specifies the duration for event being timed.
     * @param level The level to log the timing event at.
     */
    void trackTiming(String category, String variable, long value, int level);
}
