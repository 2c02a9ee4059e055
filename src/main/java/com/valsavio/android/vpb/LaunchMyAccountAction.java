/*
 * Queued launch action that opens the profile screen. When the action is enqueued, startQueueTimer
 * logs a queued metric and starts a queued-duration timer. On dispatch, performAction logs a
 * launch_account metric and broadcasts the fixed /profile route, and the queue then calls
 * stopQueueTimer to close that timer.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.vpb.LaunchActionType;

public class LaunchMyAccountAction implements ILaunchAction{
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private LatencyTimer mQueueTimer;
  private LaunchActionType mLaunchActionType;
  private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;

  public LaunchMyAccountAction(LaunchActionType launchActionType, IVirtualPitBossBroadcaster virtualPitBossBroadcaster){
    mLaunchActionType = launchActionType;
    mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
  }

  @Override
  public LaunchActionType getLaunchActionType(){
    return mLaunchActionType;
  }

  @Override
  public void performAction(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).supported("launch_account"));
    mVirtualPitBossBroadcaster.executeLaunchAction("/profile");
  }

  @Override
  public void startQueueTimer(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queued());
    // The timer is kept in a field so that stopQueueTimer, which the queue calls after dispatch,
    // ends this same measurement; a second start replaces the field's reference.
    mQueueTimer = METRICS.latency(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queuedDuration());
  }

  @Override
  public void stopQueueTimer(){
    // Guard for a call before startQueueTimer, which leaves no timer to stop.
    if(mQueueTimer != null){
      mQueueTimer.stop();
    }
  }
}
