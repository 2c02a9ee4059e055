/*
 * A source of files to download, polled one at a time.
 */
package com.valsavio.android.beam;

public interface IDownloadQueue {
    DownloadFile pollForNextFile();
}
