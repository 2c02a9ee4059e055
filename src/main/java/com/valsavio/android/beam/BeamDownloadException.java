/*
 * Beam error for a failed download; constructors given no message use "Download error.", and those
 * taking a Throwable keep it as the cause.
 */
package com.valsavio.android.beam;

public class BeamDownloadException extends BeamException {
    private static final String DEFAULT_MESSAGE = "Download error.";

    public BeamDownloadException() {
        this(DEFAULT_MESSAGE);
    }

    public BeamDownloadException(String detailMessage) {
        super(detailMessage);
    }

    public BeamDownloadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BeamDownloadException(Throwable throwable) {
        this(DEFAULT_MESSAGE, throwable);
    }
}
