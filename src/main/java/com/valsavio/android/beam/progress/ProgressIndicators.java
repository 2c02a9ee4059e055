/*
 * Factory methods for the two indicator kinds; each call returns a new stateful instance.
 */
package com.valsavio.android.beam.progress;

@SuppressWarnings("WeakerAccess")
public final class ProgressIndicators {

  private ProgressIndicators () {
  }

  public static IProgressIndicator remaining() {
    return new RemainingProgressIndicator();
  }

  public static IProgressIndicator total() {
    return new TotalProgressIndicator();
  }
}
