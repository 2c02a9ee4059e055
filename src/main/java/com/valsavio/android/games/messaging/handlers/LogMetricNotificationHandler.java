/*
 * Turns notification messages named "LogMetric" (or a supplied name, matched without regard to
 * case) into counter increments. The base class is given CountMetricData.class so that it can
 * parse the payload. executeRequest then forwards the key and count to the metrics logger, which
 * is shared by every instance of this class. Requests that are not NotificationMessage instances
 * are declined.
 */
package com.valsavio.android.games.messaging.handlers;

import com.valsavio.android.games.messaging.BaseRequestMessageHandler;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.NotificationMessage;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.metrics.IMetricsLogger;
import com.valsavio.android.metrics.MetricsManager;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;

import java.util.UUID;

import javax.annotation.Nonnull;

public class LogMetricNotificationHandler extends BaseRequestMessageHandler<CountMetricData> {

  /**
   * Obtained once when the class loads.
   */
  private static final IMetricsLogger METRICS = MetricsManager.getMetricsLogger();

  private final String mRequestName;

  public LogMetricNotificationHandler() {

    this("LogMetric");
  }

  public LogMetricNotificationHandler(@Nonnull String requestName) {

    super(CountMetricData.class);

    mRequestName = Guard.againstNullOrEmpty(requestName, "requestName");
  }

  @Override
  public boolean canHandleRequest(@Nonnull RequestMessage request) {

    // Case-insensitive, so "logmetric" and "LOGMETRIC" both match the default name.
    return request instanceof NotificationMessage && request.getName().equalsIgnoreCase(mRequestName);
  }

  @Override
  protected void executeRequest(IMessageHandlerContext context, UUID messageId, CountMetricData value) {

    String counterKey = value.getKey();
    int incrementAmount = value.getCount();

    // A key or count that would be rejected by the JSON adapter is ignored here instead of logged,
    // for example a count of 0 built through the constructor.
    if (!StringUtils.isNullOrEmpty(counterKey) && incrementAmount > 0) {
      METRICS.count(counterKey, incrementAmount);
    }
  }
}
