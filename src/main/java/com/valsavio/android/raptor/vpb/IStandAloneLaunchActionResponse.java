/*
 * Read-only view of a standalone launch action's ids, instruction type and URL.
 */
package com.valsavio.android.raptor.vpb;

public interface IStandAloneLaunchActionResponse {
  int getClientId();

  int getInstructionType();

  int getModuleId();

  String getUrl();
}
