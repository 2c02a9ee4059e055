/*
 * Queued launch action that opens a web page through the broadcaster. On dispatch, the URL given
 * to the constructor is percent-encoded as UTF-8 and passed as the url query parameter of the
 * /launchWebPage route, after a launch_webpage metric is logged. Queue timing follows the shared
 * pattern: start when enqueued, stop after dispatch.
 */
package com.valsavio.android.vpb;

import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.LatencyTimer;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.metrics.VirtualPitBossMetricBuilder;
import com.valsavio.android.raptor.vpb.LaunchActionType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LaunchWebPageAction implements ILaunchAction{
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private LatencyTimer mQueueTimer;
  private String mUrl;

  private LaunchActionType mLaunchActionType;
  private IVirtualPitBossBroadcaster mVirtualPitBossBroadcaster;

  public LaunchWebPageAction(String url, LaunchActionType launchActionType, IVirtualPitBossBroadcaster virtualPitBossBroadcaster){
    mLaunchActionType = launchActionType;
    mVirtualPitBossBroadcaster = virtualPitBossBroadcaster;
    mUrl = url;
  }

  @Override
  public LaunchActionType getLaunchActionType(){
    return mLaunchActionType;
  }

  String getUrl(){
    return mUrl;
  }

  @Override
  public void performAction(){
    try{
      // The encoded value overwrites mUrl, so after dispatch getUrl returns the encoded form; for
      // example a b&c becomes a+b%26c.
      mUrl = URLEncoder.encode(mUrl, "UTF-8");
    }
    catch(UnsupportedEncodingException e){
      // If the charset is rejected, the trace is printed and mUrl keeps its unencoded value, which
      // is then sent as it is.
      e.printStackTrace();
    }
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).supported("launch_webpage"));
    mVirtualPitBossBroadcaster.executeLaunchAction("/launchWebPage?url=" + mUrl);
  }

  @Override
  public void startQueueTimer(){
    METRICS.log(VirtualPitBossMetricBuilder.getMetricsBuilder(mLaunchActionType).queued());
    mQueueTimer = METRICS.latency(VirtualPitBossMetricBuilder.getMetricsBuilder(getLaunchActionType()).queuedDuration());
  }

  @Override
  public void stopQueueTimer(){
    if(mQueueTimer != null){
      mQueueTimer.stop();
    }
  }
}
