package com.valsavio.android.tasks;

import com.valsavio.android.util.NamedThreadFactory;
import com.valsavio.android.util.StringUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;

/**
 * Simple background task abstraction for calling tasks
 * on a background thread and optionally waiting for a result.
 */
public abstract class AbstractTask<V> implements Callable<V> {
    // -----------------------------------------------------
    // Instance Fields
    // -----------------------------------------------------
    private Logger mLogger;
    /**
     * Null when built with the logger-only constructor; queue() then uses an unnamed default
     * thread.
     */
    private String mName;

    // -----------------------------------------------------
    // Constructors
    // -----------------------------------------------------
    public AbstractTask(Logger logger) {
        mLogger = logger;
    }
    public AbstractTask(String threadName, Logger logger) {
        this(logger);
        mName = threadName;
    }

    // -----------------------------------------------------
    // Public Methods
    // -----------------------------------------------------
    @Override
    public V call() throws Exception {
        // Lets the executor submit this object directly as a Callable.
        return run();
    }
    /**
     * Queues the task on a background thread and waits for the result.
     * @return The result of the task.
     * @throws java.lang.Exception Any exception thrown while waiting for the task.
     */
    public V execute() throws Exception {
        // Blocks the caller until run() finishes. An exception from run() arrives wrapped in an
        // ExecutionException thrown by get().
        Future<V> future = queue();
        return future.get();
    }
    /**
     * Queues the task to execute in the background and returns immediately.
     * @return A future object for the task.
     */
    public Future<V> queue() {
        ExecutorService executorService;

        // Every queue() call makes a new single-thread executor, so two queue() calls run run() in
        // parallel on separate threads.
        if (StringUtils.hasValue(mName)) {
            executorService = Executors.newSingleThreadExecutor(new NamedThreadFactory(mName));
        } else {
            executorService = Executors.newSingleThreadExecutor();
        }

        final Future<V> future = executorService.submit(this);
        // shutdown() still lets the submitted task finish, then the thread ends; this executor
        // accepts nothing further.
        executorService.shutdown();

        return future;
    }
    protected Logger log() {
        return mLogger;
    }

    // -----------------------------------------------------
    // Abstract Methods
    // -----------------------------------------------------
    protected abstract V run() throws Exception;
}
