/*
 * Queued launch action that sends the player to the registration screen. When enqueued, it records
 * a queued metric and starts a queued-duration timer. On dispatch, it logs a supported metric
 * tagged with LAUNCH_REGISTRATION and then broadcasts the fixed /registration route.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.vpb.LaunchActionType;

public class LaunchRegistrationAction implements ILaunchAction{
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private LatencyTimer mQueueTimer;
  /**
   * This is the metric tag passed to supported(). It is not the broadcast route, which is the
   * separate /registration literal in performAction.
   */
  private static final String LAUNCH_REGISTRATION = "registration";

  private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;
  private LaunchActionType mLaunchActionType;


  public LaunchRegistrationAction(LaunchActionType launchActionType, IVirtualPitBossBroadcaster virtualPitBossBroadcaster){
    mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
    mLaunchActionType = launchActionType;
  }

  @Override
  public LaunchActionType getLaunchActionType(){
    return mLaunchActionType;
  }

  @Override
  public void performAction(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).supported(LAUNCH_REGISTRATION));
    // Nothing from the constructor goes into this route. The broadcaster is the only stored value
    // used to send it.
    mVirtualPitBossBroadcaster.executeLaunchAction("/registration");
  }

  @Override
  public void startQueueTimer(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).queued());
    mQueueTimer = METRICS.latency(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queuedDuration());
  }

  @Override
  public void stopQueueTimer(){
    // Without this check, a call before startQueueTimer would throw here.
    if(mQueueTimer != null)
    {
      mQueueTimer.stop();
    }
  }
}
