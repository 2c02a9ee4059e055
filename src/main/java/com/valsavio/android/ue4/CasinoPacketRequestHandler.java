/*
 * Sends one XML game packet per request through the game proxy and answers the caller through the
 * message handler context. executeRequest first subscribes to the proxy's response stream for the
 * first reply that settles the request, then sends the packet. That reply becomes a
 * ResponseMessage or an ErrorMessage under the request's id. All requests share the proxy and the
 * subscription manager until dispose clears them.
 */
package com.valsavio.android.ue4;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.games.messaging.ErrorData;
import com.valsavio.android.games.messaging.ErrorMessage;
import com.valsavio.android.games.messaging.IMessageHandlerContext;
import com.valsavio.android.games.messaging.ResponseMessage;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.INotAvailableResponse;
import com.valsavio.android.raptor.game.IGameErrorResponse;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IObservableGameProxy;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.XmlGameRequest;
import com.valsavio.android.rx.SubscriptionManager;
import com.valsavio.android.util.Guard;

import java.util.UUID;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Service side of "CasinoPacket": sends the game's XML packet through the game proxy and answers
 * the request with the first reply of the same verb, or with the server's error.
 */
public class CasinoPacketRequestHandler implements IDisposable {

    private static final Logger LOG = LoggerFactory.getLogger(CasinoPacketRequestHandler.class);

    private IObservableGameProxy mGameProxy;
    private SubscriptionManager mSubscriptionManager = new SubscriptionManager(LOG);

    public CasinoPacketRequestHandler(@Nonnull IObservableGameProxy gameProxy) {
        mGameProxy = Guard.againstNull(gameProxy, "gameProxy");
    }

    @Override
    public void dispose() {
        // The proxy belongs to the service, which disposes it.
        mSubscriptionManager = Disposer.dispose(mSubscriptionManager);
        // Only the reference is dropped here. executeRequest must not run after dispose, since it
        // reads mGameProxy.
        mGameProxy = null;
    }

    public void executeRequest(final IMessageHandlerContext context, final UUID id, CasinoPacketData data) {
        final XmlGameRequest request = new XmlGameRequest(data.getPacket());
        // The response filter below matches on this verb, ignoring case: a request verb of "Spin"
        // is answered by a reply whose verb is "SPIN".
        final String verb = request.getVerb();

        // The subscription is made before the packet is sent below, so a reply that comes while
        // send is running is already watched for. first(predicate) passes on only the first match.
        mSubscriptionManager.subscribeToValueOnly(mGameProxy.gameResponses().first(new Func1<IGameResponse, Boolean>() {
            @Override
            public Boolean call(IGameResponse response) {
                // Error and not-available responses are taken whatever their verb, so the first
                // one after this call settles this request.
                return response instanceof IGameErrorResponse || response instanceof INotAvailableResponse
                        || (response instanceof IXmlGameResponse && ((IXmlGameResponse) response).getVerb().equalsIgnoreCase(verb));
            }
        }), new Action1<IGameResponse>() {
            @Override
            public void call(IGameResponse response) {
                if (response instanceof IXmlGameResponse) {
                    context.send(ResponseMessage.create(id, new CasinoPacketData(((IXmlGameResponse) response).getXml())));
                } else if (response instanceof IGameErrorResponse) {
                    ErrorPacketType error = ((IGameErrorResponse) response).getErrorCode();
                    context.send(new ErrorMessage(id, error.getValue(), error.toString()));
                } else {
                    // Given the filter above, only an INotAvailableResponse reaches here; it is
                    // answered with a generic server error.
                    context.send(new ErrorMessage(id, ErrorData.createServerError()));
                }
            }
        });

        LOG.trace("Sending {} packet for {}.", verb, mGameProxy.getGameId());
        // The caller gets its answer only through the subscription above, never from this call.
        mGameProxy.send(request);
    }
}
