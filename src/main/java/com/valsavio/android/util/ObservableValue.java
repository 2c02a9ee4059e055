package com.valsavio.android.util;

import com.valsavio.android.IDisposable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Holds a value and publishes changes to it through a {@link BehaviorSubject}, so that a subscriber also
 * receives the current value.
 */
public class ObservableValue<T> implements IDisposable {

    private final AtomicReference<T> mValue = new AtomicReference<>();
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private BehaviorSubject<T> mSubject;

    public ObservableValue() {
        mSubject = BehaviorSubject.create();
    }

    public ObservableValue(T initialValue) {
        mValue.set(initialValue);
        mSubject = BehaviorSubject.create(initialValue);
    }

    /**
     * @return Return a subscribable {@link Observable} that will receive values whenever {@link #set(Object)} is called,
     * except when the value set is the same as the value already set in the {@link ObservableValue}.
     */
    public synchronized Observable<T> changed() {
        // After disposal new subscribers get an empty Observable that completes at once.
        if (mDisposed.get())
            return Observable.empty();
        else
            return mSubject.distinctUntilChanged();
    }

    /**
     * Dispose the {@link ObservableValue}. Once disposed, {@link #set(Object)} will no longer function and all
     * subscribers to {@link #changed()} will terminate.
     */
    @Override
    public synchronized void dispose() {
        // compareAndSet lets the completion and clearing run only once, however often dispose is
        // called.
        if (mDisposed.compareAndSet(false, true)) {
            mSubject.onCompleted();
            mValue.set(null);
        }
    }

    /**
     * Get the current value (if set), or null
     */
    public T get() {
        return mValue.get();
    }

    /**
     * Set the value of this {@link ObservableValue}.
     *
     * @return The previously set value, or null if no value was set yet.
     */
    public synchronized T set(T value) {
        // After dispose nothing is stored or emitted, and null is returned instead of the previous
        // value.
        if (mDisposed.get())
            return null;

        T prev = mValue.getAndSet(value);
        // Setting the same value again still emits here. changed() filters repeats with
        // distinctUntilChanged.
        mSubject.onNext(value);

        return prev;
    }
}
