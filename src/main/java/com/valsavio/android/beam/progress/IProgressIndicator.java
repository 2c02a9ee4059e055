/*
 * Converts DownloadProgress snapshots into file and byte percentages, from 0 to 100 on normal
 * input; updateProgress returns the indicator for chaining.
 */
package com.valsavio.android.beam.progress;

import javax.annotation.Nonnull;

public interface IProgressIndicator {

  float percentBytesComplete();
  float percentFilesComplete();
  IProgressIndicator updateProgress(@Nonnull DownloadProgress progress);
}
