/*
 * Handles "LogMetric" requests. The base class is given CountMetricData as the payload type, and
 * executeRequest converts the data with ParcelMetricData.from, keeping its count as the value,
 * then sends it to the service with no request id.
 */
package com.valsavio.android.ue4;

import android.os.Message;

import com.valsavio.android.games.messaging.BaseRequestMessageHandler;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.games.messaging.handlers.CountMetricData;

import java.util.UUID;

import javax.annotation.Nonnull;

public class RemoteCountMetricNotificationHandler
    extends BaseRequestMessageHandler<CountMetricData>
{
    public RemoteCountMetricNotificationHandler(IUE4ServiceFacade service)
    {
        super(CountMetricData.class);
        mService = service;
    }

    @Override
    public boolean canHandleRequest(@Nonnull RequestMessage requestMessage)
    {
        return "LogMetric".equalsIgnoreCase(requestMessage.getName());
    }

    @Override
    public void dispose()
    {
        mService = null;
    }

    @Override
    protected void executeRequest(IMessageHandlerContext context, UUID requestId, CountMetricData requestData)
    {
        // 3: count metric request to the service
        final Message messageToDispose = UE4Messages.buildMessage(
            3, null, ParcelMetricData.from(requestData));
        // The send result is ignored and no reply Messenger is set, so nothing goes back to the
        // game, even on failure.
        mService.sendMessageToService(messageToDispose);
    }

    private IUE4ServiceFacade mService;
}
