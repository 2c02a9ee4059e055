/*
 * Controls a downloader that draws files from registered queues, with a concurrency limit.
 */
package com.valsavio.android.beam;

public interface IFileDownloader {
    void start();

    void stop();

    void signal();

    void setMaxDownloads(int maxDownloads);

    void registerQueue(IDownloadQueue priorityDownloadQueue);
}
