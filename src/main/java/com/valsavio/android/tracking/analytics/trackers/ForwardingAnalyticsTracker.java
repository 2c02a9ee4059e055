/*
 * Turns the many IAnalyticsTracker overloads into the three IAnalyticsProvider calls, filling in
 * defaults: level 0, label or variable null, and value -1. The target provider starts as a
 * NullAnalyticsProvider and can be swapped at any time through setAnalyticsProvider, which is how
 * AnalyticsManager wires in a real one.
 */
package com.valsavio.android.tracking.analytics.trackers;

import com.valsavio.android.tracking.analytics.providers.IAnalyticsProvider;
import com.valsavio.android.tracking.analytics.providers.NullAnalyticsProvider;
import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Core class that performs actual analytics tracking by passing any calls on to the provider that
 * has been set. Until a provider is set, calls go to a {@link NullAnalyticsProvider}.
 */
public class ForwardingAnalyticsTracker implements IAnalyticsTracker {
    // -----------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------
    private IAnalyticsProvider mAnalyticsProvider;

    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    public ForwardingAnalyticsTracker() {
        // Calls made before a provider is set go here and are dropped.
        mAnalyticsProvider = new NullAnalyticsProvider();
    }

    // -----------------------------------------------------
    // Public Methods
    // -----------------------------------------------------
    @Override
    public void event(String category, String action) {
        // Example: event("ui", "tap") becomes event("ui", "tap", 0) and then trackEvent("ui",
        // "tap", null, -1, 0).
        event(category, action, 0);
    }
    @Override
    public void event(String category, String action, int level) {
        // -1 stands for no value; GoogleAnalyticsTrackingProvider leaves the value off the hit
        // when it sees it.
        mAnalyticsProvider.trackEvent(category, action, null, -1, level);
    }
    @Override
    public void event(String category, String action, String label) {
        event(category, action, label, 0);
    }
    @Override
    public void event(String category, String action, String label, int level) {
        mAnalyticsProvider.trackEvent(category, action, label, -1, level);
    }
    @Override
    public void event(String category, String action, String label, long value) {
        // The caller's value is passed through as given, so a value of -1 here is also read as no
        // value.
        event(category, action, label, value, 0);
    }
    @Override
    public void event(String category, String action, String label, long value, int level) {
        mAnalyticsProvider.trackEvent(category, action, label, value, level);
    }

    @Override
    public void screen(String screenName) { screen(screenName, 0);}
    @Override
    public void screen(String screenName, int level) {
        // Screen views go to the provider as page views at the same level.
        mAnalyticsProvider.trackPageView(screenName, level);
    }

    /**
     * Changes the provider associated with the tracker.
     * @param provider The provider to associate to the tracker.
     */
    public void setAnalyticsProvider(@Nonnull IAnalyticsProvider provider) {
        // The previous provider is dropped without being disposed.
        mAnalyticsProvider = Guard.againstNull(provider, "provider");
    }

    @Override
    public void timing(String category, long value) {
        timing(category, value, 0);
    }
    @Override
    public void timing(String category, long value, int level) {
        // Timing without a variable name sends null, which GoogleAnalyticsTrackingProvider leaves
        // off the hit.
        mAnalyticsProvider.trackTiming(category, null, value, level);
    }
    @Override
    public void timing(String category, String variable, long value) {
        timing(category, variable, value, 0);
    }
    @Override
    public void timing(String category, String variable, long value, int level) {
        mAnalyticsProvider.trackTiming(category, variable, value, level);
    }
}
