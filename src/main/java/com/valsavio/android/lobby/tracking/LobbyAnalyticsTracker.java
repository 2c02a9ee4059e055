/*
 * Builds a composite analytics provider holding one Google Analytics tracker provider for the
 * primary id and, when the secondary id has a value, a second one for that id. All the wiring
 * happens in the constructor, and both providers share the same device info. Callers then only use
 * getProvider.
 */
package com.valsavio.android.lobby.tracking;

import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.tracking.analytics.providers.CompositeAnalyticsProvider;
import com.valsavio.android.tracking.analytics.providers.IAnalyticsProvider;
import com.valsavio.android.tracking.analytics.trackers.GoogleAnalyticsTrackingProvider;
import com.valsavio.android.tracking.analytics.trackers.SynchronisedTracker;
import com.valsavio.android.util.StringUtils;
import com.google.android.gms.analytics.GoogleAnalytics;

public class LobbyAnalyticsTracker {
    private CompositeAnalyticsProvider mProvider;

    public LobbyAnalyticsTracker(String primaryTrackingId,
                                 String secondaryTrackingId,
                                 IDeviceInfo deviceInfo,
                                 GoogleAnalytics googleAnalytics) {
        mProvider = new CompositeAnalyticsProvider();

        // The primary id is used unconditionally, so its provider is always the first one in the
        // composite.
        SynchronisedTracker tracker = new SynchronisedTracker(googleAnalytics.newTracker(primaryTrackingId));
        mProvider.addProviderToComposite(new GoogleAnalyticsTrackingProvider(tracker, deviceInfo));

        // add a second tracker if it has a value
        if (StringUtils.hasValue(secondaryTrackingId)) {
            SynchronisedTracker secondaryTracker = new SynchronisedTracker(googleAnalytics.newTracker(secondaryTrackingId));
            mProvider.addProviderToComposite(new GoogleAnalyticsTrackingProvider(secondaryTracker, deviceInfo));
        }

    }

    /**
     * Returns the composite typed as the interface, so callers track through it without reaching
     * addProviderToComposite.
     */
    public IAnalyticsProvider getProvider() {
        return mProvider;
    }
}
