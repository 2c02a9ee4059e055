/*
 * Download exception for running out of device storage. Every constructor without a message uses
 * the fixed default text, including the cause-only one, which keeps that text instead of taking a
 * message from the cause.
 */
package com.valsavio.android.beam;

public class BeamInsufficientDiskSpaceException extends BeamDownloadException {

    private static final String DEFAULT_MESSAGE = "Insufficient space left on device.";

    public BeamInsufficientDiskSpaceException() {
        super(DEFAULT_MESSAGE);
    }

    public BeamInsufficientDiskSpaceException(String detailMessage) {
        super(detailMessage);
    }

    public BeamInsufficientDiskSpaceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BeamInsufficientDiskSpaceException(Throwable throwable) {
        this(DEFAULT_MESSAGE, throwable);
    }
}
