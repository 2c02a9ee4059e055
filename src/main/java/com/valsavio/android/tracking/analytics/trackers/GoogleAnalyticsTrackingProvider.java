/*
 * Sends Google Analytics hits for events, screen views and timings through a SynchronisedTracker.
 * Each call is first filtered by level, then turned into a hit map with HitBuilders and queued on
 * a private single-thread executor. Hits therefore leave in call order, and the caller never waits
 * on the tracker. Tracker errors on that thread are logged and reported, not thrown back.
 */
package com.valsavio.android.tracking.analytics.trackers;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.crash.CrashDetection;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.tracking.analytics.providers.IAnalyticsProvider;
import com.valsavio.android.util.NamedThreadFactory;
import com.google.android.gms.analytics.HitBuilders;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleAnalyticsTrackingProvider implements IDisposable, IAnalyticsProvider {
    // -----------------------------------------------------
    // Static Fields
    // -----------------------------------------------------
    private static final boolean AUTO_ACTIVITY_TRACKING = false;
    /**
     * Custom dimension slots that receive the IDeviceInfo brand and model.
     */
    private static final int CUSTOM_DIMENSION_BRAND_INDEX = 1;
    private static final int CUSTOM_DIMENSION_MODEL_INDEX = 2;
    private static final boolean ENABLE_ADVERTISING_ID_COLLECTION = true;
    private static final boolean EXCEPTION_REPORTING = true;
    private static final Logger LOG = LoggerFactory.getLogger(GoogleAnalyticsTrackingProvider.class);

	// -----------------------------------------------------
	// Instance Fields
	// -----------------------------------------------------
    private IDeviceInfo mDevice;
	private ExecutorService mExecutor;
    /**
     * Minimum level a call needs to be sent; calls with a lower level are dropped.
     */
    private int mLevel = 0;
	private SynchronisedTracker mTracker;

	// -----------------------------------------------------
	// Constructors
	// -----------------------------------------------------
	public GoogleAnalyticsTrackingProvider(SynchronisedTracker tracker) {
		// Level 0 accepts any call whose level is 0 or more.
		this(tracker, 0);
	}
    public GoogleAnalyticsTrackingProvider(SynchronisedTracker tracker, IDeviceInfo device) {
        // Chains to the level-0 constructor first, so the executor and tracker settings exist
        // before the device is stored.
        this(tracker, 0);
        mDevice = device;
    }
    public GoogleAnalyticsTrackingProvider(SynchronisedTracker tracker, int level) {
		// One worker thread means screen-name changes and sends run strictly in the order they
		// were queued.
		mExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("google-analytics-queue"));
		mTracker = tracker;
		// Applies the fixed settings above: automatic activity tracking off, advertising ID
		// collection and exception reporting on.
		mTracker.enableAutoActivityTracking(AUTO_ACTIVITY_TRACKING);
        mTracker.enableAdvertisingIdCollection(ENABLE_ADVERTISING_ID_COLLECTION);
        mTracker.enableExceptionReporting(EXCEPTION_REPORTING);
        mLevel = level;
	}

	// -----------------------------------------------------
	// Private Methods
	// -----------------------------------------------------
    private void send(Map<String, String> data) {
        // The built map is wrapped read-only before it is handed to the worker thread.
        final Map<String, String> hitParameters = Collections.unmodifiableMap(data);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Catching here keeps a tracker failure on the worker thread, where it is logged
                // and passed to CrashDetection as a warning instead of reaching the caller.
                try {
                    mTracker.send(hitParameters);
                } catch (Exception e) {
                    LOG.warn("GA Error", e);
                    CrashDetection.sendWarning(e);
                }
            }
        });
    }

	// -----------------------------------------------------
	// Public Methods
	// -----------------------------------------------------
    @Override
	public void dispose() {
        mExecutor = Disposer.dispose(mExecutor);
	}

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public void setLevel(int level) {
        // Takes effect for the next tracking call; hits already queued are still sent.
        mLevel = level;
    }

    @Override
    public void trackEvent(String category, String action, String label, long value, int level) {
        // Example: with mLevel 2, a call at level 1 is dropped and calls at levels 2 or 3 are
        // sent.
        if (level >= mLevel) {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action);
            if (label != null) {
                builder.setLabel(label);
            }
            // -1 marks no value, as ForwardingAnalyticsTracker passes when none is given.
            if (value != -1) {
                builder.setValue(value);
            }
            // Device brand and model are attached only to the first event sent
            if (mDevice != null) {
                builder.setCustomDimension(CUSTOM_DIMENSION_BRAND_INDEX, mDevice.getBrand());
                builder.setCustomDimension(CUSTOM_DIMENSION_MODEL_INDEX, mDevice.getModel());
                // Clearing the field is what limits the dimensions to one hit.
                mDevice = null;
            }
            send(builder.build());
        }
    }

    @Override
    public void trackPageView(final String name, int level) {
        if (level >= mLevel) {
            // Runs on the queue thread, in order with the hits. The Tracker adds its current screen
            // name to the hits it sends, including later event and timing hits.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mTracker.setScreenName(name);
                }
            });
            // The screen view hit is queued right after the name change, so it carries the new
            // name.
            send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public void trackTiming(String category, String variable, long value, int level) {
        if (level >= mLevel) {
            HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder()
                    .setCategory(category)
                    .setValue(value);
            // An optional variable is left off the hit when null.
            if (variable != null) {
                builder.setVariable(variable);
            }
            send(builder.build());
        }
    }
}
