package com.valsavio.android.beam.progress;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

/**
 * Reports percentages of the whole download from each snapshot alone, keeping no history beyond
 * the last computed values.
 */
class TotalProgressIndicator implements IProgressIndicator {

  private float filesPercent = 0;
  private float bytesPercent = 0;

  private void updatePercentages(DownloadProgress currentProgress) {

    if (currentProgress.filesDownloaded() == currentProgress.totalFiles()) {

      // also covers an empty manifest (0 of 0 files)
      filesPercent = 100;
      bytesPercent = 100;
    } else {

      // For 3 of 12 files this gives 3 * 100 / 12 = 25 percent.
      filesPercent =
          ((float) currentProgress.filesDownloaded() * 100) / currentProgress.totalFiles();

      // A zero byte total, as in file-only progress, reports 0 rather than dividing by zero.
      bytesPercent = currentProgress.totalBytes() == 0 ? 0 :
          ((float) currentProgress.bytesDownloaded() * 100) / currentProgress.totalBytes();
    }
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

    updatePercentages(currentProgress);

    return this;
  }
}
