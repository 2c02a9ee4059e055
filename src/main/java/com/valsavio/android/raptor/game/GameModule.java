/*
 * Base class for game modules; it keeps the set of game listeners and turns module events into
 * IGameResponse objects delivered to them. canHandleResponse accepts only responses whose header
 * identifier equals this module's. Errors become GameErrorResponse, unavailability becomes
 * ModuleNotAvailableResponse, and ordinary responses go to doHandleResponse, which subclasses
 * override to parse them. Subclasses also implement send, building packets with buildBinaryRequest
 * or buildXmlRequest and passing them to sendRequest.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.error.ModuleNotAvailableResponse;
import com.valsavio.android.raptor.module.IModuleListener;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Request;
import com.valsavio.android.raptor.packets.XmlRequest;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.ListenerSet;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Defines base behavior of game modules.
 */
public abstract class GameModule extends com.valsavio.android.raptor.module.Module<IModuleListener>
        implements IGameModule {

    /**
     * Every listener registered here receives each response this module produces, tagged with the
     * module identifier.
     */
    private final IListenerSet<IGameListener> mGameListeners = new ListenerSet<IGameListener>();

    public GameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier identifier) {
        super(identifier, socket);
    }

    @Override
    public void addGameListener(IGameListener listener) {
        mGameListeners.addListener(listener);
    }

    /**
     * Constructs a binary request from the specified game request.
     * @param request The game request to build.
     * @return The newly created and instance of {@link IRequest}.
     */
    protected IRequest buildBinaryRequest(IBinaryGameRequest request) {
        // The request is addressed with this module's identifier and the caller's packet type, and
        // its payload is whatever getData returns.
        Request rawRequest = new Request(getIdentifier(),request.getPacketType());
        rawRequest.setPayload(request.getData());
        return rawRequest;
    }

    /**
     * Builds an XML request from the specified xml string.
     * @param xml the string representing the XML.
     * @return a request object containing the specified XML string.
     */
    protected IRequest buildXmlRequest(String xml) {
        return new XmlRequest(getIdentifier(), xml);
    }

    @Override
    protected boolean canHandleResponse(IResponse response) {
        // Responses addressed to a different module identifier are not handled by this module.
        return response.getHeader().getIdentifier().equals(this.getIdentifier());
    }

    @Override
    protected void doHandleError(IErrorResponse response) {
        sendGameErrorResponse(response.getErrorCode());
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        sendResponseToGameListeners(new ModuleNotAvailableResponse(getIdentifier()));
    }

    /**
     * This is left empty, so a subclass that does not override it drops ordinary responses without
     * notifying any listener.
     */
    @Override
    protected void doHandleResponse(IResponse response) throws IOException {

    }

    @Override
    public void removeGameListener(IGameListener listener) {
        mGameListeners.removeListener(listener);
    }

    /**
     * Each subclass decides which IGameRequest types it accepts and how to encode them.
     */
    @Override
    public abstract void send(IGameRequest request);

    protected void sendGameErrorResponse(ErrorPacketType errorCode) {
        sendResponseToGameListeners(new GameErrorResponse(errorCode));
    }

    /**
     * The response is final so the anonymous notifier can capture it. Each listener receives it
     * through onGamePacket, together with this module's identifier.
     */
    protected void sendResponseToGameListeners(final IGameResponse response) {

        mGameListeners.notifyListeners(new INotifiable() {
            // notifyListeners hands each listener over as Object, so the cast relies on the set
            // holding only IGameListener instances, which addGameListener's parameter type
            // ensures.
            @Override
            public void notify(Object listener) throws Exception {
                ((IGameListener) listener).onGamePacket(getIdentifier(), response);
            }
        });
    }

}
