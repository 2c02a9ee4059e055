package com.valsavio.android.beam;

import bolts.Task;

import com.valsavio.android.IDisposable;

public interface IDownloadGroup extends IDisposable, IDownloadQueue {
    /**
     * The name of this download group.
     * <p/>
     * This name should be the same as the name used to search for the existence of an active
     * download.
     */
    String getName();

    /**
     * filesDownloaded and size feed the file-count progress that GameDownloadProxy.progress()
     * reports.
     */
    int filesDownloaded();

    int filesFailed();

    /**
     * Moves this download group to the front of the download queue.
     */
    void moveToFront();

    boolean isCompleted();

    /**
     * progress() reads this only after isCompleted is true and treats a faulted group as an error.
     */
    boolean isFaulted();

    boolean isPaused();

    void pause();

    void resume();

    /**
     * Retries any files that are faulted.
     */
    void retry();

    Task<Void> getTask();

    /**
     * The total number of files in this download group.
     */
    int size();
}
