/*
 * Checks the bridges between Bolts tasks and RxJava observables in both directions. A task's
 * result becomes one value and completion, a fault becomes onError, and a cancellation ends the
 * subscription with no terminal event. An observable becomes a task holding its first value, its
 * error, or a cancellation when the subscriber is unsubscribed before completing.
 */
package com.valsavio.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import bolts.Task;
import rx.Observable;
import rx.Subscriber;
import rx.observers.TestSubscriber;

public class TaskObservableTest {

    @Test
    public void taskToObservableCarriesValueFaultAndCancellation() {
        TestSubscriber<String> value = new TestSubscriber<>();
        TaskObservable.just(Task.forResult("a")).subscribe(value);
        value.assertValue("a");
        value.assertCompleted();

        IOException fault = new IOException("x");
        TestSubscriber<String> failed = new TestSubscriber<>();
        TaskObservable.just(Task.<String>forError(fault)).subscribe(failed);
        failed.assertError(fault);

        // A cancelled task emits neither onError nor onCompleted; the subscriber is only
        // unsubscribed.
        TestSubscriber<String> cancelled = new TestSubscriber<>();
        TaskObservable.just(Task.<String>cancelled()).subscribe(cancelled);
        cancelled.assertNoValues();
        cancelled.assertNoTerminalEvent();
        assertTrue(cancelled.isUnsubscribed());
    }

    @Test
    public void observableToTaskCarriesValueFaultAndUnsubscribe() throws Exception {
        // Only the first emission is kept: from (5, 6) the task's result is 5.
        Task<Integer> value = TaskObservable.toTask(Observable.just(5, 6));
        assertTrue(value.waitForCompletion(1, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(5), value.getResult());

        IOException fault = new IOException("x");
        // Observable.error fails during subscription, so the task is already faulted without any
        // wait.
        Task<Integer> failed = TaskObservable.toTask(Observable.<Integer>error(fault));
        assertTrue(failed.isFaulted());
        assertSame(fault, failed.getError());

        // The source unsubscribes before completing and emits no value, so the task ends as
        // cancelled and not with a null result.
        Task<Integer> unsubscribed = TaskObservable.toTask(Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                subscriber.unsubscribe();
                subscriber.onCompleted();
            }
        }));
        assertTrue(unsubscribed.isCancelled());
    }
}
