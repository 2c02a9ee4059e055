/*
 * Accumulates download progress in atomic counters and hands out DownloadProgress snapshots
 * through getCurrent. Totals are set separately, and completed counts grow either by deltas or by
 * raising them to a reported value.
 */
package com.valsavio.android.beam.progress;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadProgressTracker {

  private final AtomicInteger mCompletedFiles = new AtomicInteger(0);
  private final AtomicLong mCompletedBytes = new AtomicLong(0);
  private AtomicInteger mTotalFiles = new AtomicInteger(0);
  private AtomicLong mTotalBytes = new AtomicLong(0);

  /**
   * Raises the completed counts to the current totals, leaving counts already above them
   * unchanged.
   */
  public void complete() {

    updateProgress(mTotalFiles.get(), mTotalBytes.get());
  }

  public DownloadProgress getCurrent() {

    return
        new DownloadProgress(
            mCompletedFiles.get(),
            mTotalFiles.get(),
            mCompletedBytes.get(),
            mTotalBytes.get());
  }

  /**
   * True once either total is positive; a tracker with totals of 0 and 0 reports false.
   */
  public boolean hasTotals() {
    return this.mTotalFiles.get() > 0 || this.mTotalBytes.get() > 0;
  }

  public synchronized void incrementProgress(int files, long bytes) {

    mCompletedFiles.addAndGet(files);
    mCompletedBytes.addAndGet(bytes);
  }

  /**
   * The two totals are written one after the other without locking, so a concurrent getCurrent may
   * see the new file total with the old byte total.
   */
  public void setTotals(int totalFiles, long totalBytes) {

    mTotalFiles.set(totalFiles);
    mTotalBytes.set(totalBytes);
  }

  /**
   * Moves counts only upward; with 3 files completed, updateProgress(2, b) keeps 3 while
   * updateProgress(5, b) sets 5. Both writing methods hold the lock, so the compareAndSet calls do
   * not race each other.
   */
  public synchronized void updateProgress(int files, long bytes) {

    int currentFiles = mCompletedFiles.get();
    long currentBytes = mCompletedBytes.get();

    if (currentFiles < files) mCompletedFiles.compareAndSet(currentFiles, files);
    if (currentBytes < bytes) mCompletedBytes.compareAndSet(currentBytes, bytes);
  }
}
