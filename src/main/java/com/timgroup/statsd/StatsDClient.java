package com.timgroup.statsd;

/**
 * Sink for counters and timings, each named by aspect. Each overload without a sampleRate stands
 * for its sampled form at rate 1.0, and ConvenienceMethodProvidingStatsDClient implements them
 * that way. sampleRate is the fraction of calls reported, so 0.5 reports about one call in two.
 */
public interface StatsDClient {
    /**
     * Adjusts the specified counter by a given delta, sampled at the given rate.
     *
     * <p>Example usage:
     *
     * <pre>
     * <code>
     *     client.count("my.count", 24, 0.5);
     * </code>
     * </pre>
     *
     * @param aspect
     *     the name of the counter to adjust
     * @param delta
     *     the amount to adjust the counter by
     * @param sampleRate
     *     the fraction of calls that are reported
     */
    void count(String aspect, long delta, double sampleRate);


    /**
     * Adjusts the specified counter by a given delta.
     *
     * <p>Example usage:
     *
     * <pre>
     * <code>
     *     client.count("my.count", 24);
     * </code>
     * </pre>
     *
     * @param aspect
     *     the name of the counter to adjust
     * @param delta
     *     the amount to adjust the counter by
     *
     */
    void count(String aspect, long delta);


    /**
     * Records the execution time of an operation in milliseconds, sampled at the given rate.
     *
     * <p>Example usage:
     *
     * <pre>
     * <code>
     * client.recordExecutionTime("my.operation.time", 133, 0.5);
     * </code>
     * </pre>
     *
     * @param aspect
     *     the name of the timed counter to adjust
     * @param timeInMs
     *     the execution time of the operation in milliseconds
     * @param sampleRate
     *     the fraction of calls that are reported
     */
    void recordExecutionTime(String aspect, long timeInMs, double sampleRate);

    /**
     * Records the execution time of an operation in milliseconds.
     *
     * <p>Example usage:
     *
     * <pre>
     * <code>
     * client.time("my.operation.time", 133);
     * </code>
     * </pre>
     *
     * @param aspect
     *     the name of the timed event to adjust
     * @param timeInMs
     *     the execution time of the operation in milliseconds
     */
    void time(String aspect, long timeInMs);
}
