/*
 * Wraps a request to open the banking deposit screen as a queued launch action. When the queue
 * accepts it, startQueueTimer logs a queued metric and starts a queued-duration timer. When the
 * queue dispatches it, performAction logs a launch_banking metric and sends the fixed
 * /banking/deposit route to the broadcaster, and the queue then calls stopQueueTimer to end that
 * measurement.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.vpb.LaunchActionType;

public class LaunchBankingAction implements ILaunchAction{
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private LatencyTimer mQueueTimer;
  private LaunchActionType mLaunchActionType;
  private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;

  public LaunchBankingAction(LaunchActionType launchActionType, IVirtualPitBossBroadcaster virtualPitBossBroadcaster){
    mLaunchActionType = launchActionType;
    mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
  }

  @Override
  public LaunchActionType getLaunchActionType(){
    return mLaunchActionType;
  }

  @Override
  public void performAction(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).supported("launch_banking"));
    // The route has no parameters, so every dispatch sends the same string whatever type or
    // broadcaster was given.
    mVirtualPitBossBroadcaster.executeLaunchAction("/banking/deposit");
  }

  @Override
  public void startQueueTimer(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queued());
    mQueueTimer = METRICS.latency(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queuedDuration());
  }

  @Override
  public void stopQueueTimer(){
    // The timer is null before startQueueTimer. The guard stops that case from throwing.
    if(mQueueTimer != null){
      mQueueTimer.stop();
    }
  }
}
