/*
 * Queued launch action that opens a game card for a module id and client id pair. The constructor
 * only stores the ids, the type and the broadcaster. On dispatch, generateGameUri turns the pair
 * into a path through the deep-link route, and performAction logs a launch_game metric and then
 * broadcasts that path. Queue timing follows the same pattern as the other launch actions: start
 * when enqueued, stop after dispatch.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.vpb.LaunchActionType;

public class LaunchGameAction implements ILaunchAction{
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private LatencyTimer mQueueTimer;
  private int mModuleId;
  private int mClientId;
  private LaunchActionType mLaunchActionType;
  private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;

  public LaunchGameAction(int moduleId, int clientId, LaunchActionType launchActionType, IVirtualPitBossBroadcaster virtualPitBossBroadcaster){
    mModuleId = moduleId;
    mClientId = clientId;
    mLaunchActionType = launchActionType;
    mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
  }

  /**
   * The path is rebuilt from the stored ids on each call, and those fields are set only in the
   * constructor, so repeated calls give the same path.
   */
  public String generateGameUri(){
    return DeepLinkRoute.gameCard(ModuleIdentifier.of(mModuleId, mClientId)).getPath();
  }

  int getClientId(){
    return mClientId;
  }

  @Override
  public LaunchActionType getLaunchActionType(){
    return mLaunchActionType;
  }

  int getModuleId(){
    return mModuleId;
  }

  @Override
  public void performAction(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).supported("launch_game"));
    // The metric is logged before the broadcast, so it is recorded even if the broadcast throws.
    mVirtualPitBossBroadcaster.executeLaunchAction(generateGameUri());
  }

  @Override
  public void startQueueTimer(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).queued());
    mQueueTimer = METRICS.latency(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queuedDuration());
  }

  @Override
  public void stopQueueTimer(){
    // Null when this is called before startQueueTimer has run.
    if(mQueueTimer != null){
      mQueueTimer.stop();
    }
  }
}
