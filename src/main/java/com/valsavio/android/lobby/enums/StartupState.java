/*
 * Enumerates startup progress: idle, pending, complete or failed.
 */
package com.valsavio.android.lobby.enums;

public enum StartupState {
  IDLE,
  PENDING,
  COMPLETE,
  ERROR
}
