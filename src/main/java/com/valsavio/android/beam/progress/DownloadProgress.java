/*
 * Immutable snapshot of files and bytes downloaded against their totals; the values are stored
 * without any range checks.
 */
package com.valsavio.android.beam.progress;

public class DownloadProgress {

  /**
   * Zero of zero files, which both indicators treat as complete and report as 100 percent.
   */
  public static final DownloadProgress EMPTY = createFileOnlyProgress(0, 0);

  private final int mFilesDownloaded;
  private final int mTotalFiles;
  private final long mBytesDownloaded;
  private final long mTotalBytes;

  public DownloadProgress(
      int filesDownloaded,
      int totalFiles,
      long bytesDownloaded,
      long totalBytes) {

    mFilesDownloaded = filesDownloaded;
    mTotalFiles = totalFiles;
    mBytesDownloaded = bytesDownloaded;
    mTotalBytes = totalBytes;
  }

  /**
   * Sets both byte counts to zero, so an indicator reports 0 byte percent until the file counts
   * match.
   */
  public static DownloadProgress createFileOnlyProgress(
      int filesDownloaded,
      int totalFiles) {

    return new DownloadProgress(filesDownloaded, totalFiles, 0, 0);
  }

  public long bytesDownloaded() {
    return mBytesDownloaded;
  }

  public int filesDownloaded() {
    return mFilesDownloaded;
  }

  @Override
  public String toString() {
    return String.format(
        "DownloadProgress{files=%d / %d; bytes=%d / %d}",
        mFilesDownloaded, mTotalFiles, mBytesDownloaded, mTotalBytes);
  }

  public long totalBytes() {
    return mTotalBytes;
  }

  public int totalFiles() {
    return mTotalFiles;
  }
}
