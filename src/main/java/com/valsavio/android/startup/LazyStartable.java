package com.valsavio.android.startup;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.IStartable;

import dagger.Lazy;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Wraps an {@link IStartable} subtype for lazy evaluation on demand, and invokes
 * the {@link IStartable#start()} method the first time the wrapped instance is requested.
 * <p/>
 * Instances of this class must be {@link #dispose() disposed} when they are no longer
 * needed.
 *
 * @param <T> the {@link IStartable} type.
 */
public class LazyStartable<T extends IStartable> implements IDisposable, Lazy<T> {
    /**
     * Set by the first get(). It makes start() run only once and lets disposeInstance() act.
     */
    private final AtomicBoolean mInstanceCreated = new AtomicBoolean(false);
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Cleared by dispose(). After that, get() throws instead of reaching it.
     */
    private Lazy<T> mLazyService;

    /**
     * Creates a {@code LazyStartable} with a single wrapped instance.
     *
     * @param instance a wrapped {@link IStartable} class.
     */
    @Deprecated
    public LazyStartable(final T instance) {
        // Wraps a ready-made instance, so every get() returns that same object. start() still runs
        // on the first request.
        this(new Lazy<T>() {
            public T instance() {
                return instance;
            }

            @Override
            public T get() {
                return instance();
            }
        });
    }

    @Inject
    public LazyStartable(Lazy<T> lazyService) {
        mLazyService = lazyService;
    }

    /**
     * A convenience method for wrapping an {@link IStartable} in a {@code LazyStartable}.
     * @param instance the instance to wrap.
     * @param <V> the {@link IStartable} type.
     * @return the wrapped instance.
     */
    public static <V extends IStartable> LazyStartable<V> fromInstance(V instance) {
        return new LazyStartable<V>(instance);
    }

    /** {@inheritDoc} */
    @Override
    public void dispose() {
        // compareAndSet makes repeat calls no-ops. Only the reference is dropped; call
        // disposeInstance() first to dispose the wrapped service.
        if(mDisposed.compareAndSet(false, true)) {
            mLazyService = null;
        }
    }

    /** Disposes the wrapped service instance only.*/
    public void disposeInstance() {
        // Does nothing before the first get() or after dispose(). Instances that are not
        // IDisposable are left alone.
        if(!mDisposed.get() && mInstanceCreated.get()) {
            T instance = mLazyService.get();
            if(instance instanceof IDisposable) {
                Disposer.dispose((IDisposable)instance);
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public T get() {
        // Checked before resolving, so a disposed wrapper throws IllegalStateException.
        if(mDisposed.get()) {
            throw new IllegalStateException("Object has been disposed");
        }

        // Resolve service from DI
        T service = mLazyService.get();

        // Start the service only once
        if(mInstanceCreated.compareAndSet(false, true)) {
            service.start();
        }
        return service;
    }
}
