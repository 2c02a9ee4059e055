/*
 * Subscriber that unsubscribes before passing an error to handleError; values are ignored and
 * completion unsubscribes. from turns a plain Action1 into such a subscriber.
 */
package com.valsavio.android.rx;

import rx.functions.Action1;

public abstract class ErrorOnlySubscriber<T> extends BaseSubscriber<T> {
    public static <T> ErrorOnlySubscriber<T> from(final Action1<Throwable> action) {
        return new ErrorOnlySubscriber<T>() {
            @Override
            public void handleError(Throwable e) {
                action.call(e);
            }
        };
    }

    public abstract void handleError(Throwable e);

    @Override
    public void onError(Throwable e) {
        unsubscribeWhenSubscribed();
        handleError(e);
    }
}
