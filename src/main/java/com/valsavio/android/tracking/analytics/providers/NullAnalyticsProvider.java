package com.valsavio.android.tracking.analytics.providers;

/**
 * Dummy implementation of the {@link IAnalyticsProvider} that does nothing.
 * Used by default so that calling any tracking methods will be safe.
 */
public class NullAnalyticsProvider implements IAnalyticsProvider {
    // -----------------------------------------------------
    // Public Methods
    // -----------------------------------------------------
    @Override
    public int getLevel() {
        // Every method ignores its arguments. getLevel is always 0 and setLevel has no effect.
        return 0;
    }

    @Override
    public void setLevel(int level) {}

    @Override
    public void trackEvent(String category, String action, String label, long value, int level) {}

    @Override
    public void trackPageView(String name, int level) {}

    @Override
    public void trackTiming(String category, String variable, long value, int level) {}
}
