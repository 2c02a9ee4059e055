package com.timgroup.statsd;

/**
 * An exception representing an error in StatsD.
 */
@SuppressWarnings("serial")
public final class StatsDClientException extends RuntimeException {

    /**
     * Unchecked, so it can leave client methods that declare no exceptions.
     */
    public StatsDClientException() {
        // Empty
    }

    /**
     * Keeps the underlying failure as the cause.
     */
    public StatsDClientException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
