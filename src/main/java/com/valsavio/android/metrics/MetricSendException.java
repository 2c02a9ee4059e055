/*
 * Unchecked exception built from a message, a cause, or both, so callers need not declare it.
 */
package com.valsavio.android.metrics;

public class MetricSendException extends RuntimeException {
    public MetricSendException(final String message) {
        super(message);
    }

    public MetricSendException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public MetricSendException(final Throwable cause) {
        super(cause);
    }
}
