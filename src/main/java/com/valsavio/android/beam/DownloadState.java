package com.valsavio.android.beam;

/**
 * States of a DownloadFile; EXECUTING ends in SUCCEEDED or FAULTED, or goes back to PENDING for
 * another attempt.
 */
public enum DownloadState {
  PENDING,
  QUEUED,
  EXECUTING,
  SUCCEEDED,
  FAULTED
}
