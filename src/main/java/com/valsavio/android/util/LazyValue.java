package com.valsavio.android.util;

import java.util.concurrent.Callable;

/**
 * Holds a value built on first use by the provider. A null result is not kept, so the next get
 * calls the provider again.
 */
public class LazyValue<T> {
    public static <T> LazyValue<T> create(final Callable<T> provider) {
        Guard.againstNull(provider, "provider");

        return new LazyValue<T>(provider);
    }

    public static <T> LazyValue<T> createFromInstance(final T instance) {
        Guard.againstNull(instance, "instance");
        return LazyValue.create(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return instance;
            }
        });
    }

    /**
     * Create a LazyValue that will be updated every time it is requested.
     */
    public static <T> LazyValue<T> createNoCache(final Callable<T> provider) {
        Guard.againstNull(provider, "provider");

        // Every get goes through reset, so the provider runs on each call and its latest result is
        // stored.
        return new LazyValue<T>(provider) {
            @Override
            public T get() throws Exception {
                return super.reset();
            }
        };
    }

    private volatile T mValue;
    private final Callable<T> mProvider;

    private LazyValue(Callable<T> provider) {
        mProvider = provider;
    }

    /**
     * Returns the value.
     *
     * If the value has not been initialized yet, it will be initialized from the provider.
     */
    public T get() throws Exception {
        // Double-checked read. The volatile field lets the common path skip the lock once a value
        // is set.
        T result = mValue;

        if (result == null) {
            synchronized (this) {
                // Read again under the lock so threads that raced past the first check call the
                // provider only once.
                result = mValue;

                if (result == null) {
                    result = reset();
                }
            }
        }

        return result;
    }

    /**
     * Reset the LazyValue and return the newly created value.
     * @return the new value
     */
    public T reset() throws Exception {
        synchronized (this) {
            return mValue = mProvider.call();
        }
    }

    /**
     * Sets the value.
     * @param value The value to set.
     */
    public void set(T value) {
        Guard.againstNull(value, "value");

        synchronized (this) {
            mValue = value;
        }
    }
}
