/*
 * Holds one process-wide GoogleAnalytics instance. initGoogleAnalytics fetches it for a Context
 * and sets its dispatch period, and getGA hands it out afterwards.
 */
package com.valsavio.android.tracking.analytics.helpers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

public final class GoogleAnalyticsHelper {
    // -----------------------------------------------------
    // Static Fields
    // -----------------------------------------------------
    private static GoogleAnalytics sAnalytics;

    // -----------------------------------------------------
    // Static Constructors
    // -----------------------------------------------------
    private GoogleAnalyticsHelper() {}

    // -----------------------------------------------------
    // Static Methods
    // -----------------------------------------------------
    public static GoogleAnalytics getGA() {
        // Returns null until initGoogleAnalytics has run.
        return sAnalytics != null ? sAnalytics : null;
    }
    public static void initGoogleAnalytics(Context context) {
        // Calling this again re-reads the instance from getInstance and sets the 30-second period
        // on it again.
        sAnalytics = GoogleAnalytics.getInstance(context);
        // Set local dispatch period in seconds
        sAnalytics.setLocalDispatchPeriod(30);
    }
}
