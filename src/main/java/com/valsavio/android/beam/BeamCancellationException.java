/*
 * Beam error for a cancelled download; constructors given no message use "Download cancelled.",
 * and those taking a Throwable keep it as the cause.
 */
package com.valsavio.android.beam;

public class BeamCancellationException extends BeamException {
    private static final String DEFAULT_MESSAGE = "Download cancelled.";

    public BeamCancellationException() {
        this(DEFAULT_MESSAGE);
    }

    public BeamCancellationException(String detailMessage) {
        super(detailMessage);
    }

    public BeamCancellationException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BeamCancellationException(Throwable throwable) {
        this(DEFAULT_MESSAGE, throwable);
    }
}
