/*
 * Subscriber that passes each emitted value to call and reports errors through
 * CrashDetection.sendWarning; completion unsubscribes through the base class.
 */
package com.valsavio.android.rx;

import com.valsavio.android.crash.CrashDetection;

public abstract class ActionOnlySubscriber<T> extends ErrorOnlySubscriber<T> {
    public abstract void call(T value);

    @Override
    public void handleError(Throwable e) {
        CrashDetection.sendWarning(e);
    }

    @Override
    public void onNext(T value) {
        call(value);
    }
}
