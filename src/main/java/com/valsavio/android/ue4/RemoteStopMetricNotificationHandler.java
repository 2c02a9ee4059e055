/*
 * Handles "StopMetric" requests by sending the MetricData key to the service, with value 0 and no
 * request id. It differs from the start handler only in its request name and message code.
 */
package com.valsavio.android.ue4;

import android.os.Message;

import com.valsavio.android.games.messaging.BaseRequestMessageHandler;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.games.messaging.handlers.MetricData;

import java.util.UUID;

import javax.annotation.Nonnull;

public class RemoteStopMetricNotificationHandler
    extends BaseRequestMessageHandler<MetricData>
{
    public RemoteStopMetricNotificationHandler(IUE4ServiceFacade service)
    {
        super(MetricData.class);
        mService = service;
    }

    @Override
    public boolean canHandleRequest(@Nonnull RequestMessage requestMessage)
    {
        return "StopMetric".equalsIgnoreCase(requestMessage.getName());
    }

    @Override
    public void dispose()
    {
        mService = null;
    }

    @Override
    protected void executeRequest(IMessageHandlerContext context, UUID requestId, MetricData requestData)
    {
        // 5: stop metric request to the service
        final Message messageToDispose = UE4Messages.buildMessage(
            5, null, ParcelMetricData.from(requestData));
        // Nothing checks whether this send succeeded and no reply is requested, so a failure never
        // reaches the game.
        mService.sendMessageToService(messageToDispose);
    }

    private IUE4ServiceFacade mService;
}
