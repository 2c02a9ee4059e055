/*
 * SubscriptionManager that delivers results on the Android main thread: both constructors set the
 * main-thread scheduler, which subscribe applies through observeOn. A later setObserveScheduler
 * call replaces it.
 */
package com.valsavio.android.rx;

import javax.annotation.Nonnull;

import org.slf4j.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AndroidSubscriptionManager extends SubscriptionManager {
    public AndroidSubscriptionManager(@Nonnull Logger log) {
        super(log);
        setObserveScheduler(AndroidSchedulers.mainThread());
    }
    public AndroidSubscriptionManager(@Nonnull Logger log, Action1<Throwable> showError) {
        super(log, showError);
        setObserveScheduler(AndroidSchedulers.mainThread());
    }
}
