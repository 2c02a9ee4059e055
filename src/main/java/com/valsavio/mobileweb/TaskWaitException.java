package com.valsavio.mobileweb;

/**
 * A task that was waited for did not finish with a true result: it timed out, failed, was
 * cancelled or gave false.
 */
public class TaskWaitException extends RuntimeException {
    public TaskWaitException() {
        super();
    }

    public TaskWaitException(Throwable cause) {
        super(cause);
    }
}
