/*
 * Base RxJava subscriber that ignores values, leaves onError to subclasses, and unsubscribes on
 * completion.
 */
package com.valsavio.android.rx;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        unsubscribeWhenSubscribed();
    }

    @Override
    public abstract void onError(Throwable e);

    @Override
    public void onNext(T value) {
        // Intentionally blank
    }

    /**
     * The check skips the unsubscribe call when the subscriber has already ended.
     */
    protected void unsubscribeWhenSubscribed() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
