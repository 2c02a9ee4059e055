/*
 * Converts between Bolts tasks and RxJava observables. just and justNullable turn a Task into an
 * Observable that emits the task's result and completes, or errors, when the task finishes; toTask
 * subscribes to an Observable at once and finishes a Task with its first item, with null if it
 * completes empty, or with its error.
 */
package com.valsavio.android.util;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import rx.Observable;
import rx.Subscriber;

public final class TaskObservable {

    private TaskObservable() {}

    public static <R> Observable<R> just(final Task<R> task) {
        return just(task, false);
    }

    private static <R> Observable<R> just(final Task<R> task, final boolean allowNull) {
        return Observable.create(new Observable.OnSubscribe<R>() {
            @Override
            public void call(final Subscriber<? super R> subscriber) {
                // Each subscription adds its own continuation to the same task, so every
                // subscriber sees that task's single outcome.
                task.continueWith(new Continuation<R, Object>() {
                    @Override
                    public Object then(Task<R> task) throws Exception {
                        // A cancelled task sends no terminal event; the subscriber is only
                        // unsubscribed.
                        if (task.isCancelled()) {
                            subscriber.unsubscribe();
                        } else if (task.isFaulted()) {
                            Exception exception = task.getError();
                            subscriber.onError(exception);
                        } else {
                            R value = task.getResult();
                            // When nulls are not allowed, a null result completes the observable
                            // without emitting an item.
                            if (allowNull || value != null) {
                                subscriber.onNext(value);
                            }
                            subscriber.onCompleted();
                        }
                        return null;
                    }
                });
            }
        });
    }

    public static <R> Observable<R> justNullable(final Task<R> task) {
        return just(task, true);
    }

    /**
     * Subscribing happens here, not when the Task is used, so the observable starts before the
     * caller gets the Task.
     */
    public static <R> Task<R> toTask(Observable<R> observable) {
        final TaskCompletionSource<R> tcs = new TaskCompletionSource<>();

        observable.subscribe(new Subscriber<R>() {
            @Override
            public void onCompleted() {
                // After onNext has set a result and unsubscribed, this branch's trySetCancelled
                // does nothing because the task is already done; for an empty observable the task
                // gets a null result.
                if (this.isUnsubscribed()) {
                    tcs.trySetCancelled();
                } else {
                    tcs.trySetResult((R) null);
                    this.unsubscribe();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!this.isUnsubscribed()) {
                    unsubscribe();
                }

                // Bolts stores errors as Exception, so any other Throwable is wrapped in a
                // RuntimeException.
                if (e instanceof Exception) {
                    tcs.trySetError((Exception)e);
                } else {
                    tcs.trySetError(new RuntimeException(e));
                }
            }

            @Override
            public void onNext(R r) {
                if (this.isUnsubscribed()) {
                    tcs.trySetCancelled();
                } else {
                    // Only the first item counts: the subscriber unsubscribes right away, and
                    // later try* calls are ignored once the task is done.
                    tcs.trySetResult(r);
                    this.unsubscribe();
                }
            }
        });

        return tcs.getTask();
    }
}
