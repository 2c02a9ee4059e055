/*
 * Reports progress relative to where it stood when first observed, so work done before the
 * indicator was attached counts as 0 percent. The first incomplete snapshot is stored as a
 * baseline and leaves both percentages at 0. Later snapshots are measured from that baseline. Once
 * the file counts match the totals, both percentages become 100.
 */
package com.valsavio.android.beam.progress;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

class RemainingProgressIndicator implements IProgressIndicator {

  private boolean initialized = false;
  private int baseFilesDownloaded = 0;
  private long baseBytesDownloaded = 0;

  private float filesPercent = 0;
  private float bytesPercent = 0;

  private void updatePercentages(DownloadProgress currentProgress) {

    if (isComplete(currentProgress)) {

      filesPercent = 100;
      bytesPercent = 100;
    } else {

      // With a baseline of 4 of 10 files, a snapshot at 7 of 10 gives (7 - 4) * 100 / (10 - 4) =
      // 50 percent.
      filesPercent =
          ((float) (currentProgress.filesDownloaded() - baseFilesDownloaded) * 100) /
              (currentProgress.totalFiles() - baseFilesDownloaded);

      long remainingBytes = currentProgress.totalBytes() - baseBytesDownloaded;
      // When no bytes remain past the baseline, bytes report 0 instead of dividing by zero.
      bytesPercent = remainingBytes == 0 ? 0 :
          ((float) (currentProgress.bytesDownloaded() - baseBytesDownloaded) * 100) /
              remainingBytes;
    }
  }

  private boolean isComplete(DownloadProgress currentProgress) {

    // Completion looks at file counts only, and both percentages follow it.
    return currentProgress.filesDownloaded() == currentProgress.totalFiles();
  }

  private void recordBaseline(DownloadProgress downloadProgress) {

    baseFilesDownloaded = downloadProgress.filesDownloaded();
    baseBytesDownloaded = downloadProgress.bytesDownloaded();
    initialized = true;
  }

  @Override
  public synchronized float percentBytesComplete() {

    return this.bytesPercent;
  }

  @Override
  public synchronized float percentFilesComplete() {

    return this.filesPercent;
  }

  @Override
  public synchronized IProgressIndicator updateProgress(
      @Nonnull DownloadProgress currentProgress) {

    Guard.againstNull(currentProgress, "currentProgress");

    // A complete snapshot gives 100 percent even before any baseline has been recorded.
    if (initialized || isComplete(currentProgress)) {
      updatePercentages(currentProgress);
    } else {
      recordBaseline(currentProgress);
    }

    return this;
  }
}
