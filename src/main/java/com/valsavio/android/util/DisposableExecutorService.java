package com.valsavio.android.util;

import com.valsavio.android.IDisposable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Wrapper for {@link java.util.concurrent.ExecutorService}
 *
 * <p>
 * Implements {@link com.valsavio.android.IDisposable} by shutting down the underlying
 * executor when disposed.
 * </p>
 */
public class DisposableExecutorService implements IDisposable {

    /**
     * These fields are set to null by dispose. After that, execute, submit and shutdown throw
     * NullPointerException, and getExecutor and getScheduler return null.
     */
    private ExecutorService mExecutorService;
    private Scheduler mScheduler;
    /**
     * Flag that makes dispose act once, even when called from several threads at the same time.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Creates a {@link com.valsavio.android.util.DisposableExecutorService}.
     *
     * @param executorService the {@link java.util.concurrent.ExecutorService} to execute submitted
     *                        tasks.
     * <p>
     * <b>Note:</b> the underlying executor instance will be shutdown if {@link #dispose()} is called.
     * </p>
     */
    public DisposableExecutorService(ExecutorService executorService) {
        this.mExecutorService = executorService;
        // The scheduler runs on this same executor, so work scheduled through getScheduler shares
        // its threads and stops accepting work once it is shut down.
        mScheduler = Schedulers.from(mExecutorService);
    }

    /**
     * Creates a thread pool that reuses a fixed number of threads operating off a shared unbounded
     * queue to submitted tasks. If any thread terminates due to a failure during execution prior to
     * shutdown, a new one will take its place if needed to execute subsequent tasks. The threads in
     * the pool will exist until it is explicitly {@link #shutdown shutdown} or {@link #dispose
     * disposed}.
     *
     * @param nThreads the number of threads in the pool.
     * @return the newly created thread pool.
     */
    public static DisposableExecutorService newFixedThreadPool(int nThreads) {
        // Executors.newFixedThreadPool throws IllegalArgumentException when nThreads is below 1.
        return new DisposableExecutorService(Executors.newFixedThreadPool(nThreads));
    }

    /**
     * Creates a thread pool that reuses a fixed number of threads operating off a shared unbounded
     * queue to submitted tasks, using the provided ThreadFactory to create new threads when needed. At
     * any point, at most {@code nThreads} threads will be active processing tasks. If additional tasks
     * are submitted when all threads are active, they will wait in the queue until a thread is
     * available. If any thread terminates due to a failure during execution prior to shutdown, a new
     * one will take its place if needed to execute subsequent tasks. The threads in the pool will
     * exist until it is explicitly {@link #shutdown shutdown} or {@link #dispose disposed}.
     *
     * @param nThreads      the number of threads in the pool.
     * @param threadFactory the factory to use when creating new threads.
     * @return the newly created thread pool.
     * @throws NullPointerException if threadFactory is null.
     */
    public static DisposableExecutorService newFixedThreadPool(int nThreads, ThreadFactory threadFactory) {
        return new DisposableExecutorService(Executors.newFixedThreadPool(nThreads, threadFactory));
    }

    /**
     * Creates an Executor that uses a single worker thread operating off an unbounded queue. Then
     * convert the Executor to {@link com.valsavio.android.util.DisposableExecutorService}.
     *
     * <p>
     * Tasks are guaranteed to execute sequentially, and no more than one task will be active at any
     * given time. If this single thread terminates due to a failure during execution prior to
     * shutdown, a new one will take its place if needed to execute subsequent tasks. The thread will
     * exist until it is explicitly {@link #shutdown shutdown} or {@link #dispose disposed}.
     *
     * @return the newly created {@link com.valsavio.android.util.DisposableExecutorService}
     */
    public static DisposableExecutorService newSingleThreadExecutor() {
        // With a single thread, submitted tasks run one at a time in submission order.
        return newFixedThreadPool(1);
    }

    /**
     * Creates an Executor that uses a single worker thread operating off an unbounded queue, and uses
     * the provided ThreadFactory to create a new thread when needed. Then convert the Executor to {@link
     * com.valsavio.android.util.DisposableExecutorService}
     *
     * @param threadFactory the factory to use when creating new threads.
     * @return the newly created {@link com.valsavio.android.util.DisposableExecutorService}
     * @throws NullPointerException if threadFactory is null.
     */
    public static DisposableExecutorService newSingleThreadExecutor(ThreadFactory threadFactory) {
        return newFixedThreadPool(1, threadFactory);
    }

    /**
     * Releases the scheduler and shuts down the underlying executor; only the first call has an effect.
     */
    @Override
    public void dispose() {
        // Only the first call gets past compareAndSet; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // dispose scheduler
            mScheduler = null;

            // shut down underlying executor
            mExecutorService.shutdown();
            // Dropping the reference means a disposed wrapper no longer exposes the executor.
            mExecutorService = null;
        }
    }

    /**
     * @see java.util.concurrent.Executor#execute(java.lang.Runnable)
     * @param command the runnable task that is passed to underlying executor
     */
    public void execute(Runnable command) {
        mExecutorService.execute(command);
    }

    /**
     * @return the underlying ExecutorService that handles tasks.
     */
    public ExecutorService getExecutor() {
        return mExecutorService;
    }

    /**
     * Getter
     *
     * @return Scheduler instance for the underlying {@link java.util.concurrent.ExecutorService}
     */
    public Scheduler getScheduler() {
        return mScheduler;
    }

    /**
     * @see java.util.concurrent.ExecutorService#shutdown()
     */
    public void shutdown() {
        // Unlike dispose, this leaves the fields and the disposed flag untouched. Queued tasks
        // still run, new submissions are rejected with RejectedExecutionException, and a later
        // dispose still clears the fields.
        mExecutorService.shutdown();
    }

    /**
     * @see java.util.concurrent.ExecutorService#submit(java.util.concurrent.Callable)
     * @param task Callable that serves as delegate of {@link java.util.concurrent.Future}
     * @return Future instance which action is <code>task</code>
     */
    public <T> Future<T> submit(Callable<T> task) {
        return mExecutorService.submit(task);
    }
}
