/*
 * Adds two module listener callbacks, one for each parsed message kind: rich media replies and
 * standalone launch actions.
 */
package com.valsavio.android.raptor.vpb;

import com.valsavio.android.raptor.module.IModuleListener;

public interface IVirtualPitBossMessengerListener extends IModuleListener {
  void onRichMediaMessageReceived(IRichMediaMessageResponse response);

  void onStandAloneLaunchActionReceived(IStandAloneLaunchActionResponse response);
}
