/*
 * Tests whether an RxJava subject has completed or errored, and sends completion or an error only
 * when neither has happened yet, with overloads for behavior, publish and replay subjects.
 */
package com.valsavio.android.util;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

public final class SubjectUtils {
    protected SubjectUtils() {
        // non-instantiable
    }

    public static <T> boolean isDone(BehaviorSubject<T> subject) {
        return subject.hasCompleted() || subject.hasThrowable();
    }

    public static <T> boolean isDone(PublishSubject<T> subject) {
        return subject.hasCompleted() || subject.hasThrowable();
    }

    public static <T> boolean isDone(ReplaySubject<T> subject) {
        return subject.hasCompleted() || subject.hasThrowable();
    }

    /**
     * Completion is skipped once the subject has completed or errored, so callers can invoke this
     * repeatedly.
     */
    public static <T> void onCompleteOnlyOnFirst(BehaviorSubject<T> subject) {
        if (!isDone(subject))
            subject.onCompleted();
    }

    public static <T> void onCompleteOnlyOnFirst(PublishSubject<T> subject) {
        if (!isDone(subject))
            subject.onCompleted();
    }

    /**
     * After completion or an earlier error nothing is sent, so subscribers see at most the first
     * error.
     */
    public static <T> void onErrorOnlyOnFirst(BehaviorSubject<T> subject, Throwable e) {
        if (!isDone(subject))
            subject.onError(e);
    }

    public static <T> void onErrorOnlyOnFirst(PublishSubject<T> subject, Throwable e) {
        if (!isDone(subject))
            subject.onError(e);
    }
}
