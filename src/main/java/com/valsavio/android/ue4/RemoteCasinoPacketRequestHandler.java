/*
 * Forwards "CasinoPacket" requests from the game to a service over an Android Messenger and relays
 * the service's replies back. handleRequest validates the request and calls executeRequest, which
 * sends the request with a replyTo Messenger bound to this Handler. The service's reply then
 * arrives in handleMessage on this Handler's looper and goes through handleCasinoPacketResponse to
 * the stored handler context. Error replies are also published on getErrorObservable. The context
 * from the latest request is kept in one field and used for every reply.
 */
package com.valsavio.android.ue4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.valsavio.android.IDisposable;
import com.valsavio.android.games.messaging.ErrorData;
import com.valsavio.android.games.messaging.ErrorMessage;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.IRequestMessageHandler;
import com.valsavio.android.games.messaging.RequestMessage;
import com.valsavio.android.games.messaging.ResponseMessage;
import com.valsavio.android.util.Guard;
import com.google.gson.JsonParseException;

import java.util.UUID;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RemoteCasinoPacketRequestHandler
    extends Handler
    implements IDisposable, IRequestMessageHandler
{
    public RemoteCasinoPacketRequestHandler(IUE4ServiceFacade service)
    {
        mService = Guard.againstNull(service, "service");
        // The Messenger wraps this Handler, so whatever the service sends to it is queued to
        // handleMessage.
        mMessenger = new Messenger(this);
    }

    @Override
    public boolean canHandleRequest(RequestMessage request)
    {
        return "CasinoPacket".equalsIgnoreCase(request.getName());
    }

    @Override
    public void dispose()
    {
        mService = null;
        mMessenger = null;
    }

    protected void executeRequest(IMessageHandlerContext handlerContext, UUID id, CasinoPacketData data)
    {
        // Stored before sending, so the reply, which arrives later on the Handler thread, has a
        // context to answer through.
        mHandlerContext = handlerContext;
        // 1: casino packet request to the service
        final Message messageToDispose = UE4Messages.buildMessage(1, id, data);
        messageToDispose.replyTo = mMessenger;

        // A failed send throws, and handleRequest turns that into an internal error for the game.
        if (!mService.sendMessageToService(messageToDispose))
        {
            throw new RuntimeException("Send message failed.");
        }
    }

    public Observable<ErrorMessage> getErrorObservable()
    {
        return mErrorsSubject.asObservable();
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // 2: casino packet response from the service
            case 2: {
                handleCasinoPacketResponse(msg);
                break;
            }

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Returns true on every path, so a CasinoPacket request is reported as handled even when only
     * an error went back. A null id gives an invalid-request error with no id. Unparseable or null
     * data gives invalid-params. Any exception from executeRequest gives an internal error. Each
     * error is sent through the given context.
     */
    @Override
    public boolean handleRequest(IMessageHandlerContext handlerContext, RequestMessage request)
    {
        final UUID id = request.getId();

        if (id == null)
        {
            handlerContext.send(new ErrorMessage(null, ErrorData.createInvalidRequestError()));
        }
        else
        {
            CasinoPacketData data;

            try
            {
                data = handlerContext.deserializeData(request, CasinoPacketData.class);
            }
            catch (JsonParseException ignored)
            {
                handlerContext.send(new ErrorMessage(id, ErrorData.createInvalidParamsError()));
                return true;
            }

            if (data == null)
            {
                handlerContext.send(new ErrorMessage(id, ErrorData.createInvalidParamsError()));
            }
            else
            {
                try
                {
                    executeRequest(handlerContext, id, data);
                }
                catch (Exception e)
                {
                    handlerContext.send(new ErrorMessage(id, ErrorData.createInternalError()));
                }
            }
        }

        return true;
    }

    private void handleCasinoPacketResponse(Message msg)
    {
        // Replies that arrive before any request has stored a context are dropped.
        if (mHandlerContext == null)
        {
            return;
        }

        // The bundle needs a class loader that knows CasinoPacketData before its parcelables can
        // be read.
        msg.getData().setClassLoader(CasinoPacketData.class.getClassLoader());
        if (UE4Messages.isError(msg))
        {
            LOG.debug("Sending error response to Game.");
            ErrorMessage errorMessage = UE4Messages.extractErrorMessage(msg);
            throwError(errorMessage);
            mHandlerContext.send(errorMessage);
        }
        else
        {
            Bundle data = msg.getData();
            final UUID responseId = UE4Messages.extractId(data);
            final CasinoPacketData responseData = (CasinoPacketData) data.getParcelable("data");

            // A reply missing its id or payload cannot become a ResponseMessage, so it is logged
            // and dropped.
            if (responseId == null || responseData == null)
            {
                LOG.warn("Invalid response for CasinoPacket. Id or data is null.");
            }
            else
            {
                ResponseMessage response = ResponseMessage.create(responseId, responseData);
                mHandlerContext.send(response);
            }
        }
    }

    private void throwError(@Nonnull ErrorMessage errorMessage)
    {
        mErrorsSubject.onNext(errorMessage);
    }

    private Messenger mMessenger;
    private IMessageHandlerContext mHandlerContext;
    private PublishSubject<ErrorMessage> mErrorsSubject = PublishSubject.create();
    private IUE4ServiceFacade mService;

    private static final Logger LOG = LoggerFactory.getLogger(RemoteCasinoPacketRequestHandler.class);
}
