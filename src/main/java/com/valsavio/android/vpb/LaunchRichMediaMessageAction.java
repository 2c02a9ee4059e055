/*
 * Queued launch action that shows a rich media message identified by a guid. Besides the shared
 * queued-duration timer, it starts a receive-to-display timer as soon as it is constructed. That
 * timer stops right after the message route is broadcast, so the measurement runs from creation to
 * dispatch and includes any time spent waiting in the queue.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.vpb.LaunchActionType;

public class LaunchRichMediaMessageAction implements ILaunchAction{
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private LatencyTimer mQueueTimer;
  private LatencyTimer mReceiveToDisplayDuration;
  private String mGuid;
  private LaunchActionType mLaunchActionType;
  private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;

  public LaunchRichMediaMessageAction(String guid, LaunchActionType launchActionType, IVirtualPitBossBroadcaster virtualPitBossBroadcaster){
    mGuid = guid;
    mLaunchActionType = launchActionType;
    mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
    // The timer starts here rather than in startQueueTimer, so it also covers any gap between
    // creating the action and adding it to the queue.
    mReceiveToDisplayDuration = METRICS.latency(VirtualPitBossMetricBuilder.richMediaMessage().receiveToDisplayDuration());
  }

  String getGuid(){
    return mGuid;
  }

  @Override
  public LaunchActionType getLaunchActionType(){
    return mLaunchActionType;
  }

  @Override
  public void performAction(){
    // The guid is joined straight into the query string; for guid abc the route is
    // /richMediaMessage?rmmGuid=abc.
    mVirtualPitBossBroadcaster.executeLaunchAction("/richMediaMessage?rmmGuid=" + mGuid);
    mReceiveToDisplayDuration.stop();
  }

  @Override
  public void startQueueTimer(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).queued());
    mQueueTimer = METRICS.latency(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).queuedDuration());
  }

  @Override
  public void stopQueueTimer(){
    if(mQueueTimer != null){
      mQueueTimer.stop();
    }
  }
}
