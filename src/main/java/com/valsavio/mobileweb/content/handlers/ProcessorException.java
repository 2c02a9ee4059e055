/*
 * Checked exception for a processing failure, created with or without a wrapped cause.
 */
package com.valsavio.mobileweb.content.handlers;

public class ProcessorException extends Exception {
    public ProcessorException() {
    }

    public ProcessorException(Throwable cause) {
        super(cause);
    }
}
