package com.timgroup.statsd;

/**
 * Implements the convenience overloads by delegating to the sampled variants
 * with a sample rate of 1.0.
 */
public abstract class ConvenienceMethodProvidingStatsDClient implements StatsDClient {

    /**
     * Final, so subclasses implement only the sampled forms. A rate of 1.0 reports every call.
     */
    @Override
    public final void count(final String aspect, final long delta) {
        count(aspect, delta, 1.0);
    }

    public final void recordExecutionTime(final String aspect, final long timeInMs) {
        recordExecutionTime(aspect, timeInMs, 1.0);
    }

    /**
     * This goes through recordExecutionTime, so time("a", 133) becomes recordExecutionTime("a",
     * 133, 1.0).
     */
    @Override
    public final void time(String aspect, long timeInMs) {
        // Call other convenience method in this class
        recordExecutionTime(aspect, timeInMs);
    }
}
