package com.valsavio.android.beam;

/**
 * Three priority levels declared from highest to lowest, so HIGH has ordinal 0.
 */
public enum DownloadPriority {
  HIGH,
  MEDIUM,
  LOW
}
