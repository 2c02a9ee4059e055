/*
 * Two plain launch kinds, rich media message and standalone, with no attached codes.
 */
package com.valsavio.android.raptor.vpb;

public enum LaunchActionType {
  RichMediaMessage,
  Standalone
}
