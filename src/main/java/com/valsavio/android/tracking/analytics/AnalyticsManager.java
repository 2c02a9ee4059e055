package com.valsavio.android.tracking.analytics;

import com.valsavio.android.tracking.analytics.providers.IAnalyticsProvider;
import com.valsavio.android.tracking.analytics.trackers.ForwardingAnalyticsTracker;
import com.valsavio.android.tracking.analytics.trackers.IAnalyticsTracker;

import javax.annotation.Nonnull;

/**
 * Static holder for the one ForwardingAnalyticsTracker shared by the whole process.
 */
public final class AnalyticsManager {
    // -----------------------------------------------------
    // Static Fields
    // -----------------------------------------------------
    private static ForwardingAnalyticsTracker sTracker;

    static {
        sTracker = new ForwardingAnalyticsTracker();
    }

	// -----------------------------------------------------
	// Static Constructors
	// -----------------------------------------------------
    private AnalyticsManager() {}

	// -----------------------------------------------------
	// Static Methods
	// -----------------------------------------------------
    /**
     * Gets the tracker for the current application. The tracker for the
     * contained providers is changed after the manager is initialised.
     * @return The current tracker object for the application.
     */
    public static IAnalyticsTracker getTracker() {
        // Returns the same tracker before and after initialisation, so callers may keep it. Calls
        // made before initializeAnalytics go to a NullAnalyticsProvider.
        return sTracker;
    }

    /**
     * Initialises a new analytics provider for the current application.
     * @param provider The provider to initialise analytics with.
     */
    public static void initializeAnalytics(@Nonnull IAnalyticsProvider provider) {
        // Replaces the tracker's provider; the previous provider is not disposed here. Calling
        // again swaps providers.
        sTracker.setAnalyticsProvider(provider);
    }
}
