/*
 * Checked exception that AppCacheParser throws for a missing or unexpected line; parse catches it,
 * logs the message and returns null.
 */
package com.valsavio.mobileweb.content.handlers;

public class ManifestException extends Exception {
    public ManifestException() {
    }

    public ManifestException(String message) {
        super(message);
    }

    public ManifestException(String message, Throwable cause) {
        super(message, cause);
    }
}
