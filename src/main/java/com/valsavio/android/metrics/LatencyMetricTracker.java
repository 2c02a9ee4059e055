package com.valsavio.android.metrics;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * A simple latency tracker class that keeps tracks of {@link IMetricContext metric context} with
 * {@link MetricType#LATENCY latency} metric type and logs it to the {@link MetricsManager} metric
 * logger.
 *
 * This is disposable and when {@link #dispose()} is called it clears the tracked
 * {@link LatencyTimer latency timers}.
 */
public class LatencyMetricTracker implements IDisposable {
    /**
     * The {@link IMetricsLogger metric logger} instance.
     */
    private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();
    /**
     * The hash map of {@link LatencyTimer time trackers} currently in progress.
     */
    private final HashMap<String, LatencyTimer> mTimerMetrics = new HashMap<>();
    /**
     * The flag indicating that this instance has been disposed.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * The auto log flag indicating if a started latency timer should automatically log itself when
     * stopped.
     */
    private boolean mAutoLog = true;

    /**
     * The current time tracker.
     */
    private LatencyTimer.ITime mTime;

    /**
     * Creates an instance of a latency metric tracker.
     */
    public LatencyMetricTracker() {
        // Uses the wall clock through the shared SystemTime instance.
        this(LatencyTimer.SystemTime.INSTANCE);
    }

    /**
     * Creates an instance of a latency metric tracker.
     *
     * @param time The {@link LatencyTimer.ITime time} service used to track time.
     */
    LatencyMetricTracker(@Nonnull final LatencyTimer.ITime time) {
        // Package-private, so only code in this package can supply another time source.
        mTime = time;
    }

    /**
     * Clears all timers on tracker.
     */
    public synchronized void clear() {
        // Copies the timers before clearing the map, so the cancel loop walks a snapshot rather
        // than the live map.
        final LinkedList<LatencyTimer> list = new LinkedList<>(mTimerMetrics.values());

        mTimerMetrics.clear();

        for (final LatencyTimer timer : list) {
            timer.cancel();
        }
    }

    /**
     * Disposes of this instance.
     */
    @Override
    public void dispose() {
        // Only the first call clears the map; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            synchronized (this) {
                mTimerMetrics.clear();
            }
        }
    }

    /**
     * Gets the auto log flag indicating if a started latency timer should automatically log itself
     * when stopped.
     *
     * @return True if auto log is enabled; false otherwise.
     */
    public boolean isAutoLog() {
        return mAutoLog;
    }

    /**
     * Sets the value indicating if a started latency timer should automatically log itself when
     * stopped.
     *
     * @param autoLog The auto log flag
     */
    public void setAutoLog(final boolean autoLog) {
        mAutoLog = autoLog;
    }

    /**
     * Starts a {@link LatencyTimer latency timer} using the specified {@link
     * MetricContext metric context}.
     *
     * @param metricContext The {@link IMetricContext metric context} for the latency metric to
     *                      start.
     * @return The {@link LatencyTimer latency timer} being tracked.
     */
    public synchronized LatencyTimer start(@Nonnull final IMetricContext metricContext) {
        Guard.againstNull(metricContext, "metricContext");

        if (metricContext.getType() != MetricType.LATENCY) {
            throw new IllegalArgumentException(
                "The metric context must have the type " + MetricType.LATENCY);
        }

        // Keys are lower-cased, so "Login.ResponseTime" and "login.responsetime" share one timer.
        final String key = metricContext.getKeyFormat().toLowerCase();
        LatencyTimer timerMetric = mTimerMetrics.get(key);

        // If a timer already runs under this key, it is returned as is: its start time is not
        // reset and the new context is ignored.
        if (timerMetric == null) {
            // No logger is given, so the timer's own stop does not log; the tracker logs in stop()
            // when auto log is on, giving one log per stop.
            timerMetric = new LatencyTimer(mTime, null, metricContext);

            mTimerMetrics.put(key, timerMetric);
        }

        return timerMetric;
    }

    /**
     * Starts a {@link LatencyTimer latency timer} for a latency {@link MetricContext metric
     * context} created from the specified key.
     *
     * @param categoryName The category name of the {@link IMetricContext metric context} for the
     *                      latency metric to start.
     * @return The {@link LatencyTimer latency timer} being tracked.
     */
    public synchronized LatencyTimer start(@Nonnull final String categoryName) {
        Guard.againstNullOrEmpty(categoryName, "key");
        
        // Lower-cased the same way as in stop(), so the lookups match.
        LatencyTimer timerMetric = mTimerMetrics.get(categoryName.toLowerCase());

        if (timerMetric == null) {
            // The context keeps the original-case name; only the map key is lower-cased.
            final MetricContext metricContext = MetricContext.latency(categoryName);
            timerMetric = new LatencyTimer(mTime, null, metricContext);

            mTimerMetrics.put(categoryName.toLowerCase(), timerMetric);
        }

        return timerMetric;
    }

    /**
     * Stops a {@link LatencyTimer latency timer} using the {@link MetricContext#getKeyFormat()
     * key} of the specified {@link IMetricContext metric context}.
     *
     * @param metricContext The {@link IMetricContext metric context} that was used to start the
     *                      latency metric.
     * @return The {@link IMetricContext metric context} associated to the stopped {@link
     * LatencyTimer latency timer} if found; null otherwise.
     */
    public synchronized IMetricContext stop(@Nonnull final IMetricContext metricContext) {
        Guard.againstNull(metricContext, "metricContext");

        if (metricContext.getType() != MetricType.LATENCY) {
            throw new IllegalArgumentException(
                "The metric context must have the type " + MetricType.LATENCY);
        }

        // The context returned is the one given to start(), found by key, not this argument.
        return stop(metricContext.getKeyFormat());
    }

    /**
     * Stops a {@link LatencyTimer latency timer}.
     *
     * @param key The key for the latency timer.
     * @return The {@link IMetricContext metric context} associated to the stopped {@link
     * LatencyTimer latency timer} if found; null otherwise.
     */
    public synchronized IMetricContext stop(@Nonnull final String key) {
        Guard.againstNullOrEmpty(key, "key");

        final String lowerCasedKey = key.toLowerCase();
        final LatencyTimer timerMetric = mTimerMetrics.get(lowerCasedKey);
        final IMetricContext metricContext;

        // An unknown or already stopped key returns null instead of throwing.
        if (timerMetric == null) {
            metricContext = null;
        } else {
            // Stopping first sets the context value to the elapsed milliseconds before it is
            // logged and returned.
            timerMetric.stop();

            mTimerMetrics.remove(lowerCasedKey);

            // The flag is read when the timer stops, not when it starts.
            if (mAutoLog) {
                METRICS.log(timerMetric.getMetricContext());
            }

            metricContext = timerMetric.getMetricContext();
        }

        return metricContext;
    }
}
