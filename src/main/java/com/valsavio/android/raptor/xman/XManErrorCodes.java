/*
 * Pairs two XMan error names with integer codes, 0 and 32.
 */
package com.valsavio.android.raptor.xman;

public enum XManErrorCodes {
  ServerError(0),
  ServiceNotAvailable(32);

  private final int mValue;

  XManErrorCodes(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }
}
