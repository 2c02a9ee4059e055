/*
 * Maps requests and responses for multi-hand Blackjack games. send accepts only
 * IPartialXmlGameRequest and looks up its verb in MultiHandBlackjackPacketType. It builds a Deal
 * request from the XML and an empty request for every other verb. Incoming responses are resolved
 * by numeric packet type and all parsed by MultiHandBlackjackGameResponse.parse, which receives
 * the packet type to tell them apart, before being passed to the game listeners.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.blackjack2.MultiHandBlackjackDealRequest;
import com.valsavio.android.raptor.game.blackjack2.MultiHandBlackjackGameResponse;
import com.valsavio.android.raptor.game.blackjack2.MultiHandBlackjackRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A game module for MultiHandBlackJack games.
 */
public class MultiHandBlackjackGameModule extends GameModule {

    private static final Logger LOG = LoggerFactory.getLogger(MultiHandBlackjackGameModule.class);


    public MultiHandBlackjackGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier identifier) {
        super(socket, identifier);
    }



    /**
     * A single parser serves every response type; the packet type is passed along so it can choose
     * how to read the source.
     */
    private MultiHandBlackjackGameResponse buildMultiHandBlackjackGameResponse(MultiHandBlackjackPacketType packetType, final BufferedSource bs)  throws IOException {
        return MultiHandBlackjackGameResponse.parse(packetType, bs);
    }


    /**
     * This method is package-private, so code in the same package can build a request without
     * sending it. Verbs are matched case-insensitively against full strings such as
     * "MHBlackJack_VERB_Hit", so "mhblackjack_verb_hit" yields Hit and an empty request. An
     * unknown verb throws IllegalArgumentException from findByVerb.
     */
    MultiHandBlackjackRequest buildMultiHandBlackjackRequest(IPartialXmlGameRequest request) {
        MultiHandBlackjackPacketType packetType = MultiHandBlackjackPacketType.findByVerb(request.getVerb());

        switch (packetType) {
            case Deal:
                return MultiHandBlackjackDealRequest.parse(getIdentifier(), request.getXml());
            case Double:
            case Hit:
            case Insurance:
            case Refresh:
            case Split:
            case Stay:
            case Surrender:
            case NoInsure:

                // Every constant other than Deal sends no XML. The switch names all nine
                // constants, so the default is reached only by a constant without a case.
                return MultiHandBlackjackRequest.createEmptyRequest(getIdentifier(), packetType);
            default:
                throw new IllegalArgumentException("packetType");
        }
    }


    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // For example, packet type 2059 maps to Hit. An unknown type throws here, before the
        // payload is read, so the listeners are not notified.
        MultiHandBlackjackPacketType packetType = MultiHandBlackjackPacketType.findByResponse(response.getPacketType());
        BufferedSource bs = ResponseUtil.getBufferedSource(response);
        MultiHandBlackjackGameResponse gameResponse = buildMultiHandBlackjackGameResponse(packetType,bs);
        sendResponseToGameListeners(gameResponse);

    }

    /**
     * Handles requests and verifies type is compatible with MultiHandBlackjackGameModule.
     * @param request The request to send.
     * @throws UnsupportedOperationException will be thrown if request is not an instance of {@link IPartialXmlGameRequest}.
     */
    @Override
    public void send(IGameRequest request) {
        // Any other request type is rejected before anything is built or sent.
        if (!(request instanceof IPartialXmlGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequests.");
        }
        sendRequest(buildMultiHandBlackjackRequest((IPartialXmlGameRequest) request));
    }
}
