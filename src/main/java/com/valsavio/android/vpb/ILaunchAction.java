/*
 * Contract for a launch action: it runs, reports its type, and starts or stops a queue timer.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.raptor.vpb.LaunchActionType;

public interface ILaunchAction {

    void performAction();

    LaunchActionType getLaunchActionType();

    void startQueueTimer();

    void stopQueueTimer();
}
