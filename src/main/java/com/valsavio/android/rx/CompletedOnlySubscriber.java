/*
 * Runs handleComplete on completion and reports errors through CrashDetection.sendWarning unless a
 * subclass overrides handleError.
 */
package com.valsavio.android.rx;

import com.valsavio.android.crash.CrashDetection;

public abstract class CompletedOnlySubscriber<T> extends ErrorOnlySubscriber<T> {
    public abstract void handleComplete();

    @Override
    public void handleError(Throwable e) {
        CrashDetection.sendWarning(e);
    }

    @Override
    public void onCompleted() {
        // Unsubscribing happens before handleComplete runs.
        super.onCompleted();
        handleComplete();
    }
}
