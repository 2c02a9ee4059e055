/*
 * Disposable contract for queueing launch actions, with callbacks for dismissal, completion,
 * startup, flag reset and pausing.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.IDisposable;

public interface IVirtualPitBossActionQueue extends IDisposable {

    void add(ILaunchAction launchAction);

    void onRmmDismissed();

    void onStandAloneActionCompleted();

    void onStartupFinishInitialise();

    void resetFlags();

    void pauseQueue(boolean pause);
}
