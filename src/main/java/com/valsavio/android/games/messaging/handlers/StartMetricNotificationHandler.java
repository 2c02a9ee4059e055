/*
 * Starts latency timing from notifications. When a NotificationMessage's name matches
 * "StartMetric" or a supplied name, ignoring case, the base class parses the payload as
 * MetricData. executeRequest then calls start on the tracker with that key. A stop handler given
 * the same tracker can end the timing by calling stop with the same key. dispose drops the
 * tracker, so no request may run after disposal.
 */
package com.valsavio.android.games.messaging.handlers;

import com.valsavio.android.games.messaging.BaseRequestMessageHandler;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.NotificationMessage;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.metrics.LatencyMetricTracker;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.UUID;

import javax.annotation.Nonnull;

public class StartMetricNotificationHandler extends BaseRequestMessageHandler<MetricData> {

  private final String mRequestName;
  /**
   * Not final, so that dispose can clear it.
   */
  private LatencyMetricTracker mLatencyMetricTracker;

  public StartMetricNotificationHandler(@Nonnull LatencyMetricTracker latencyMetricTracker) {

    this("StartMetric", latencyMetricTracker);
  }

  public StartMetricNotificationHandler(@Nonnull String requestName, @Nonnull LatencyMetricTracker latencyMetricTracker) {

    super(MetricData.class);

    mRequestName = Guard.againstNullOrEmpty(requestName, "requestName");
    // The tracker is supplied by the caller, so the same instance can be handed to the stop
    // handler.
    mLatencyMetricTracker = Guard.againstNull(latencyMetricTracker, "latencyMetricTracker");
  }

  @Override
  public boolean canHandleRequest(@Nonnull RequestMessage request) {

    return request instanceof NotificationMessage && request.getName().equalsIgnoreCase(mRequestName);
  }

  @Override
  public void dispose() {

    // The base disposal runs first, and the tracker reference is released afterwards.
    super.dispose();

    mLatencyMetricTracker = null;
  }

  @Override
  protected void executeRequest(IMessageHandlerContext context, UUID messageId, MetricData value) {

    String metricKey = value.getKey();

    // An empty or null key starts nothing.
    if (!StringUtils.isNullOrEmpty(metricKey)) {
      mLatencyMetricTracker.start(metricKey);
    }
  }
}
