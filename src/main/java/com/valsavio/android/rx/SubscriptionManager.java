/*
 * Collects RxJava subscriptions in one CompositeSubscription so they can be cleared or disposed
 * together. subscribe optionally moves delivery onto the observe scheduler, subscribes the
 * observer and records the subscription. The three subscribeTo helpers build subscribers that log
 * errors to the given logger and pass them to the showError action. The scheduler is read at each
 * subscribe call, so it must be set beforehand to affect that subscription.
 */
package com.valsavio.android.rx;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionManager implements IDisposable {
    /**
     * dispose replaces it with the value Disposer.dispose returns.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Null means observers are notified on whatever thread the observable emits on.
     */
    private Scheduler mObserveScheduler = null;
    private final Logger LOG;
    private final Action1<Throwable> mShowError;

    public SubscriptionManager() {
        this(LoggerFactory.getLogger(SubscriptionManager.class));
    }

    public SubscriptionManager(@Nonnull Logger log) {
        // The default error display is a no-op, so errors are only logged.
        this(log, Actions.emptyError());
    }

    public SubscriptionManager(@Nonnull Logger log, Action1<Throwable> showError) {
        this.LOG = log;
        this.mShowError = showError;
    }

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public Subscription addSubscription(Subscription subscription) {
        add(subscription);
        return subscription;
    }

    /**
     * Unsubscribes and drops every held subscription but leaves the composite usable for new ones.
     */
    public void clear() {
        mSubscriptions.clear();
    }

    @Override
    public void dispose() {
        mSubscriptions = Disposer.dispose(mSubscriptions);
    }

    public void setObserveScheduler(Scheduler scheduler) {
        mObserveScheduler = scheduler;
    }

    /**
     * observeOn only changes the thread on which the observer is notified, not where the
     * observable does its work.
     */
    public <T> Subscription subscribe(Observable<T> observable, Observer<T> observer) {
        if (mObserveScheduler != null) {
            observable = observable
                    .observeOn(mObserveScheduler);
        }
        return addSubscription(observable
                .subscribe(observer));
    }

    /**
     * Values are ignored and completion runs action; on error, action is not run and the error is
     * logged and passed to mShowError.
     */
    public <T> Subscription subscribeToCompletedOnly(Observable<T> observable, final Action0 action) {
        return subscribe(observable, new CompletedOnlySubscriber<T>() {
            @Override
            public void handleComplete() {
                action.call();
            }

            @Override
            public void handleError(Throwable e) {
                LOG.error("Error", e);
                mShowError.call(e);
            }
        });
    }

    /**
     * Emitted values and completion are ignored; errors are logged, passed to mShowError and then
     * to errorAction.
     */
    public <T> Subscription subscribeToErrorOnly(Observable<T> observable, final Action1<Throwable> errorAction) {
        return subscribe(observable, new ErrorOnlySubscriber<T>() {
            @Override
            public void handleError(Throwable e) {
                LOG.error("Error", e);
                mShowError.call(e);
                errorAction.call(e);
            }
        });
    }

    /**
     * Each value goes to valueAction and completion only unsubscribes; errors are logged and
     * passed to mShowError.
     */
    public <T> Subscription subscribeToValueOnly(Observable<T> observable, final Action1<T> valueAction) {
        return subscribe(observable, new ActionOnlySubscriber<T>() {
            @Override
            public void call(T value) {
                valueAction.call(value);
            }

            @Override
            public void handleError(Throwable e) {
                LOG.error("Error", e);
                mShowError.call(e);
            }
        });
    }

    /**
     * Same effect as clear.
     */
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SubscriptionManager withScheduler(Scheduler observeScheduler) {
        setObserveScheduler(observeScheduler);
        return this;
    }
}
