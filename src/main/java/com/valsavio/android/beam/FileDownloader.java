/*
 * Pulls files from a registered download queue and runs each on a cached thread pool, keeping at
 * most a configurable number in flight. A single poll thread loops, asking the queue for the next
 * file; when nothing is queued or the limit is reached it sleeps, and an interrupt wakes it
 * whenever a download finishes or a queue is registered. Network state drives the lifecycle: a
 * DISCONNECTED update stops polling and any other state starts it. This object's monitor guards
 * the in-flight list, the queue reference and the poll thread reference, while the counters and
 * flags are atomics.
 */
package com.valsavio.android.beam;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.net.NetworkConnectionState;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.NamedThreadFactory;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

/**
 * Downloads files queued in an {@code IDownloadQueue}.
 * @see IDownloadQueue
 */
@Singleton
public class FileDownloader implements IDisposable, IFileDownloader {
    static final Logger LOG = LoggerFactory.getLogger(FileDownloader.class);
    /**
     * Idle sleep between polls, in seconds; it is multiplied by 1000 for Thread.sleep, so 600
     * gives 600000 ms, or ten minutes.
     */
    private static final int POLL_INTERVAL_SECONDS = 600;

    /**
     * Set once by dispose; after that, start does nothing.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean();
    /**
     * True between start and stop; the poll loop runs only while it holds, and a poll error clears
     * it.
     */
    private final AtomicBoolean mRunning = new AtomicBoolean();
    /**
     * Cap on files in flight; pollForNextFile takes no file once the list size reaches it.
     */
    private final AtomicInteger mMaxDownloads = new AtomicInteger(5);
    /**
     * Passed to DownloadFile.failed on each failure, whether the download threw or the pool
     * rejected it.
     */
    private final AtomicInteger mMaxAttemptsPerFile = new AtomicInteger(3);
    /**
     * Holds files handed to the pool and not yet finished; it is only touched under this object's
     * lock because LinkedList is not thread-safe.
     */
    private final Queue<DownloadFile> mFilesInFlight = new LinkedList<>();
    private IDownloadQueue mQueue;
    /**
     * The current poller, replaced on each start; a failing thread compares itself to this so a
     * stale thread does not clear the running flag of a newer one.
     */
    private PollThread mPollThread;
    private SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);
    private ExecutorService mDownloadPool =
            Executors.newCachedThreadPool(new NamedThreadFactory("File Downloader"));

    @Inject
    public FileDownloader(INetworkService networkService) {
        // The constructor only subscribes; the first connection state value decides whether
        // polling starts.
        mSubscriptionManager.subscribeToValueOnly(networkService.connectionState(),
                new Action1<NetworkConnectionState>() {
                    @Override
                    public void call(NetworkConnectionState connectionState) {
                        LOG.trace("Current connection state: {}", connectionState);
                        if (connectionState == NetworkConnectionState.DISCONNECTED) {
                            stop();
                        } else {
                            start();
                        }
                    }
                });
    }

    /**
     * Sleeps when idle and treats interrupts as wake-up calls; only an interrupt that follows
     * requestStop ends the loop.
     */
    private class PollThread extends Thread {
        private final AtomicBoolean stopRequested = new AtomicBoolean(false);

        public PollThread() {
            super("File Downloader Poller");
        }

        public void wakeUp() {
            interrupt();
        }

        /**
         * The flag is set before the interrupt so the catch block sees it when sleep is cut short.
         */
        public void requestStop() {
            stopRequested.set(true);
            interrupt();
        }

        @Override
        public void run() {
            while (isRunning()) {
                try {
                    // When a file was queued the loop polls again at once, so several free slots
                    // fill back to back.
                    if (!pollForNextFile()) {
                        // No file found, sleep until the interval passes or we get notified.
                        Thread.sleep(POLL_INTERVAL_SECONDS * 1000);
                    }
                } catch (InterruptedException e) {
                    // getAndSet clears the flag; a plain wake-up leaves it false and the loop
                    // polls again. An interrupt that arrives while polling rather than sleeping
                    // stays pending, so the next sleep throws at once.
                    if (stopRequested.getAndSet(false)) {
                        LOG.info("Exiting polling thread.");
                        break;
                    }
                } catch (Exception e) {
                    LOG.warn("Error polling for next file.", e);
                    // Locked so the check against mPollThread cannot race with start swapping in a
                    // new thread.
                    synchronized (FileDownloader.this) {
                        if (mPollThread == this) {
                            mRunning.set(false);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when the pool accepted the task; a null file from the queue yields false,
     * which sends the poll thread to sleep.
     */
    private boolean queueDownloadFile(final DownloadFile file) {
        boolean queued = false;
        if (file != null) {
            if (!mDownloadPool.isShutdown()) {
                // Added before execute so the worker's finished call always finds the file in the
                // list.
                synchronized (this) {
                    mFilesInFlight.add(file);
                }

                file.queued();

                try {
                    // The worker calls finished in finally, so the slot is freed and the poller
                    // signalled whether the download succeeds or throws.
                    mDownloadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                file.execute();
                                file.finished();
                            } catch (Exception e) {
                                LOG.warn("Failed to download file.", e);
                                file.failed(mMaxAttemptsPerFile.get());
                            } finally {
                                finished(file);
                            }
                        }
                    });
                    queued = true;
                } catch (RejectedExecutionException e) {
                    LOG.warn("Could not queue", e);
                    // failed() takes only an executing file.
                    file.executed();
                    file.failed(mMaxAttemptsPerFile.get());
                    finished(file);
                }
            } else {
                LOG.warn("download pool has shutdown. {}", mDownloadPool);
            }
        }

        return queued;
    }

    @Override
    public synchronized void dispose() {
        // compareAndSet makes any second dispose call do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            // mDisposed is already true here, so a later connection-state update cannot restart
            // polling.
            stop();
            mDownloadPool = Disposer.dispose(mDownloadPool);
            mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
            releaseQueue();
        }
    }

    void finished(DownloadFile file) {
        synchronized (this) {
            // remove takes out one matching entry; a missing file is only logged, and the poller
            // is still signalled.
            if (!mFilesInFlight.remove(file)) {
                LOG.warn("Error removing file in flight. {}", file);
            }
        }

        // Wake up the poll thread in case it can pull another.
        signal();
    }

    public boolean isRunning() {
        return mRunning.get();
    }

    /**
     * Asks the download queue for the next {@code DownloadFile} to be processed.
     * @return Whether or not another file was queued for download.
     */
    public boolean pollForNextFile() {
        // Returns false both when the limit is reached and when nothing was queued, and either way
        // the poll thread sleeps. Example: with the default limit 5 and five files in flight, 5 >=
        // 5, so no file is taken until a finished call wakes the poller.
        boolean queuedFile = false;
        IDownloadQueue queue = null;

        synchronized (this) {
            if (mFilesInFlight.size() >= mMaxDownloads.get()) {
                // Already downloading the max number of files.
                return false;
            } else {
                // The queue is copied under the lock and polled outside it, so the queue call does
                // not hold the lock that finished and signal need.
                queue = mQueue;
            }
        }

        if (queue != null) {
            queuedFile = queueDownloadFile(queue.pollForNextFile());
        }

        return queuedFile;
    }

    @Override
    public synchronized void registerQueue(IDownloadQueue downloadQueue) {
        // Signalling lets a running poller pull from the new queue at once instead of waiting out
        // its sleep.
        mQueue = Guard.againstNull(downloadQueue, "downloadQueue");
        signal();
    }

    public synchronized void releaseQueue() {
        mQueue = null;
    }

    public void setMaxAttemptsPerFile(int maxAttemptsPerFile) {
        Guard.againstNegativeOrZero(maxAttemptsPerFile, "maxAttemptsPerFile");
        mMaxAttemptsPerFile.set(maxAttemptsPerFile);
    }

    @Override
    public void setMaxDownloads(int maxDownloads) {
        Guard.againstNegativeOrZero(maxDownloads, "maxDownloads");
        mMaxDownloads.set(maxDownloads);
        LOG.info("Set max downloads = {}", maxDownloads);
    }

    @Override
    public synchronized void signal() {
        // Before the first start there is no thread and the signal is dropped.
        if (mPollThread != null) {
            mPollThread.wakeUp();
        }
    }

    @Override
    public synchronized void start() {
        // A new PollThread is created each time, since a Java thread cannot be started twice.
        if (!mDisposed.get() && mRunning.compareAndSet(false, true)) {
            LOG.info("Starting");
            mPollThread = new PollThread();
            mPollThread.start();
        }
    }

    @Override
    public synchronized void stop() {
        // Clearing mRunning also makes the poll loop's condition false, so the thread exits at its
        // next check.
        if (mRunning.compareAndSet(true, false)) {
            LOG.info("Stopping");
            if (mPollThread != null) {
                mPollThread.requestStop();
            }
        }
    }
}
