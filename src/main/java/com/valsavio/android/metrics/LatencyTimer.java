package com.valsavio.android.metrics;

import javax.annotation.Nonnull;

/**
 * The latency timer class that tracks an {@link IMetricContext metric's context} matching {@link
 * MetricType#LATENCY latency} metric type.
 */
public class LatencyTimer {
    /**
     * The time tracker used to track the start time.
     */
    private ITime mTime;
    /**
     * The metric logger to be used to log the metric once stopped.
     */
    private IMetricsLogger mMetricLogger;
    /**
     * The metric context holder for the latency metric.
     */
    private IMetricContext mMetricContext;
    /**
     * The start time of the latency timer.
     */
    private final long mStartTime;

    /**
     * The cached value of the elapsed time of the latency timer.
     */
    private volatile int mElapsedTime = -1;

    /**
     * Creates an instance of the latency timer.
     *
     * @param metricContext The {@link IMetricContext metric context} of the latency timer.
     */
    public LatencyTimer(@Nonnull final IMetricContext metricContext) {
        this(SystemTime.INSTANCE, null, metricContext);
    }

    /**
     * Creates an instance of the latency timer.
     *
     * @param metricLogger  The {@link IMetricsLogger metric logger} used to log the metric when
     *                      {@link #stop()} is called.
     * @param metricContext The {@link IMetricContext metric context} of the latency timer.
     */
    public LatencyTimer(@Nonnull final IMetricsLogger metricLogger,
                        @Nonnull final IMetricContext metricContext) {
        this(SystemTime.INSTANCE, metricLogger, metricContext);
    }

    /**
     * Creates an instance of the latency timer.
     *
     * @param time          The {@link ITime time} service used to track time.
     * @param metricLogger  The {@link IMetricsLogger metric logger} used to log the metric when
     *                      {@link #stop()} is called.
     * @param metricContext The {@link IMetricContext metric context} of the latency timer.
     */
    LatencyTimer(@Nonnull final ITime time, final IMetricsLogger metricLogger,
                 @Nonnull final IMetricContext metricContext) {
        mTime = time;
        mMetricLogger = metricLogger;
        mMetricContext = metricContext;
        // The clock starts at construction; there is no separate start call.
        mStartTime = mTime.currentTime();
    }

    /**
     * Releases/disposes of the resources used by the latency timer.
     */
    private void dispose() {
        // Drops the time source and logger; the context is kept, so getMetricContext still works
        // after stop.
        if (mTime != null) {
            mTime = null;
        }

        if (mMetricLogger != null) {
            mMetricLogger = null;
        }
    }

    /**
     * Cancels the timer.
     */
    public void cancel() {
        dispose();
    }

    /**
     * Gets the elapsed time of the latency timer.
     *
     * @return The elapsed time in millis.
     */
    synchronized int getElapsedTime() {
        // -1 marks "not yet computed"; the first call caches the value, so repeated calls and
        // repeated stops report the same elapsed time.
        if (mElapsedTime == -1) {
            final long millis = mTime.currentTime() - mStartTime;

            // Clamped to int range, e.g. 3,000,000,000 ms becomes 2,147,483,647.
            mElapsedTime = millis > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) millis;
        }

        return mElapsedTime;
    }

    /**
     * Gets the {@link IMetricContext metric context} of this latency timer.
     *
     * @return The {@link IMetricContext metric context} of this latency timer.
     */
    public IMetricContext getMetricContext() {
        return mMetricContext;
    }

    /**
     * Stops the latency timer and then logs the metric using the current {@link IMetricsLogger
     * metric logger} that was provided during instantiation.
     */
    public void stop() {
        // A timer cancelled before its elapsed time was computed has nothing to report.
        if (mTime == null && mElapsedTime == -1) {
            return;
        }

        final int elapsedTime = getElapsedTime();

        // The value is set before logging, so the logger sees the elapsed time.
        mMetricContext.setValue(elapsedTime);

        // Timers created by LatencyMetricTracker have no logger and skip this step.
        if (mMetricLogger != null) {
            mMetricLogger.log(mMetricContext);
        }

        dispose();
    }

    /**
     * Represents a service for getting the current time.
     */
    interface ITime {
        /**
         * Gets the current time in milliseconds.
         *
         * @return The current time in milliseconds.
         */
        long currentTime();
    }

    /**
     * Implementation of the ITime service that uses the {@link System#currentTimeMillis()} method
     */
    static class SystemTime implements ITime {
        /**
         * The singleton instance.
         */
        public static ITime INSTANCE = new SystemTime();

        /**
         * {@inheritDoc}
         *
         * @return {@inheritDoc}
         * @see ITime#currentTime()
         */
        @Override
        public long currentTime() {
            // Wall-clock time, so a clock change between start and stop shifts the measured
            // latency.
            return System.currentTimeMillis();
        }
    }
}
