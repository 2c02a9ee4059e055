package com.valsavio.android.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public final class ObservableUtils {
    private static final Logger LOG = LoggerFactory.getLogger(ObservableUtils.class);

    private ObservableUtils() {
        // non-instantiable
    }

    /**
     * Waits up to ten minutes and discards whether the Observable completed in time.
     */
    @Deprecated
    public static <T> void blockUntilComplete(Observable<T> o) {
        blockUntilComplete(o, 10, TimeUnit.MINUTES);
    }

    /**
     * Block until an Observable has completed. Returns true if it completed within the timeout,
     * false on timeout or interruption. An error is rethrown as a RuntimeException.
     *
     * @param o       The observable to subscribe to.
     * @param timeout The maximum timeout interval to wait.
     * @param unit    The unit for timeout.
     */
    public static <T> boolean blockUntilComplete(Observable<T> o, int timeout, TimeUnit unit) {
        // A count of one, released by whichever of completion or error comes first.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<RuntimeException> error = new AtomicReference<>();

        final Subscription sub = o.subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
                latch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RuntimeException) {
                    error.set((RuntimeException)e);
                } else {
                    error.set(new RuntimeException(e));
                }

                latch.countDown();
            }

            @Override
            public void onNext(T t) {
                // No-op
            }
        });

        // A synchronous Observable may already have finished inside subscribe, so check before
        // blocking.
        if (latch.getCount() == 0) {
            RuntimeException err = error.get();
            if (err != null) {
                throw err;
            }

            return true;
        }

        try {
            try {
                // On timeout the result is false, but an error that arrived by then is still
                // thrown.
                boolean result = latch.await(timeout, unit);
                RuntimeException err = error.get();
                if (err != null) {
                    throw err;
                }

                return result;
            } catch (InterruptedException e) {
                // Interruption is logged and reported as false, like a timeout.
                LOG.error("Thread Interrupted", e);
            }

            return false;
        } finally {
            // Runs on every exit, including a thrown error, so the subscription does not outlive
            // the wait.
            sub.unsubscribe();
        }
    }

    /**
     * Block until an Observable has completed.
     *
     * @param o       The observable to subscribe to.
     * @param timeout The maximum timeout interval to wait.
     * @param unit    The unit for timeout.
     * @see #blockUntilComplete(Observable, int, TimeUnit)
     */
    @Deprecated
    public static <T> void blockUntilCompleteAndSwallowErrors(Observable<T> o, int timeout, TimeUnit unit) {
        // Errors are dropped, and so is the completed or timed-out result.
        try {
            blockUntilComplete(o, timeout, unit);
        } catch (RuntimeException ignore) {
            // Swallow errors
        }
    }
}
