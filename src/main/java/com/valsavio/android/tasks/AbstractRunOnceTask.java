package com.valsavio.android.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import org.slf4j.Logger;

/**
 * Task whose queue() starts the work at most once per instance. Later calls, including execute(),
 * which goes through queue(), get an already-completed future holding getDefaultReturn() instead
 * of running again. Calling call() directly is not covered by this check.
 */
public abstract class AbstractRunOnceTask<T> extends AbstractTask<T> {
    // -----------------------------------------------------
    // Nested Types
    // -----------------------------------------------------
    private static class CompletedFuture<V> implements Future<V> {
        /**
         * Future that is done from the moment it is built. get() never blocks or throws, the
         * timeout is ignored, and cancel() always reports failure.
         */
        private final V result;

        public CompletedFuture(V result) {
            this.result = result;
        }
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }
        @Override
        public V get() throws InterruptedException, ExecutionException {
            return result;
        }
        @Override
        public V get(long timeout, @Nonnull TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return get();
        }
        @Override
        public boolean isCancelled() {
            return false;
        }
        @Override
        public boolean isDone() {
            return true;
        }
    }

    // -----------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------
    private AtomicBoolean mStarted;

    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    protected AbstractRunOnceTask(Logger logger) {
        super(logger);
        // Both constructors set mStarted, so queue() never sees it null.
        initialise();
    }
    protected AbstractRunOnceTask(String threadName, Logger logger) {
        super(threadName, logger);
        initialise();
    }

    private void initialise() {
        mStarted = new AtomicBoolean();
    }

    /**
     * Gets the default return object from the task if it is executed more than once.
     * @return The default return object.
     */
    protected abstract T getDefaultReturn();


    // -----------------------------------------------------
    // Public Methods
    // -----------------------------------------------------
    /**
     * Queues the task to execute in the background and returns immediately.
     * If the task was already started, a completed future holding the default return is given.
     * @return A future object for the task.
     */
    @Override
    public Future<T> queue() {
        Future<T> future;
        // compareAndSet tests and marks in one atomic step, so when several threads call queue()
        // at once, exactly one reaches super.queue().
        if (!mStarted.compareAndSet(false, true)) {
            log().debug("Already started: returning default");
            // getDefaultReturn() is called again on every repeat call, not cached.
            future = new CompletedFuture<>(this.getDefaultReturn());
        } else {
            future = super.queue();
        }
        return future;
    }
}
