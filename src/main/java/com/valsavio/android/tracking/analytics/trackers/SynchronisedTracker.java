package com.valsavio.android.tracking.analytics.trackers;

import com.google.android.gms.analytics.Tracker;

import java.util.Map;

/**
 * Every call holds this object's lock. Sends and setScreenName from the background executor and
 * enable calls from the constructing thread therefore never reach the delegate at once. Keep all
 * Tracker access going through these methods.
 */
public class SynchronisedTracker {
    // -----------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------
    private final Tracker mDelegate;

    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    public SynchronisedTracker(Tracker tracker) {
        mDelegate = tracker;
    }

    // -----------------------------------------------------
    // Public Methods
    // -----------------------------------------------------
    public synchronized void enableAdvertisingIdCollection(boolean b) {
        mDelegate.enableAdvertisingIdCollection(b);
    }

    public synchronized void enableAutoActivityTracking(boolean b) {
        mDelegate.enableAutoActivityTracking(b);
    }

    public synchronized void enableExceptionReporting(boolean b) {
        mDelegate.enableExceptionReporting(b);
    }

    public synchronized void send(Map<String, String> hitParameters) {
        mDelegate.send(hitParameters);
    }

    public synchronized void setScreenName(String name) {
        mDelegate.setScreenName(name);
    }
}
