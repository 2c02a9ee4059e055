/*
 * Exception for a package that does not exist, built on BeamException with a fixed default
 * message.
 */
package com.valsavio.android.beam;

public class BeamUnknownPackageException extends BeamException {
    private static final String DEFAULT_MESSAGE = "The package does not exist.";

    public BeamUnknownPackageException() {
        super(DEFAULT_MESSAGE);
    }

    /**
     * Example: passing "x" gives the message "The package does not exist. x".
     */
    public BeamUnknownPackageException(final String message) {
        super(DEFAULT_MESSAGE + ' ' + message);
    }

    public BeamUnknownPackageException(final Throwable cause) {
        super(DEFAULT_MESSAGE, cause);
    }

    /**
     * The message is used unchanged here, without the default prefix.
     */
    public BeamUnknownPackageException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
