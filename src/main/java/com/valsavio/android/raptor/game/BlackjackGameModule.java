/*
 * Translates Blackjack game traffic between the generic game interfaces and Blackjack-specific
 * packet objects. Outgoing requests must be IPartialXmlGameRequest, and their verb selects a
 * BlackjackPacketType. Only the Start verb carries parsed XML; the other sendable verbs become
 * bare requests. Incoming responses are mapped by their numeric packet type to a
 * BlackjackPacketType, parsed from a buffered source into the matching response class, and handed
 * to the game listeners.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.blackjack.BlackjackGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackHitGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackHitStayGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackHitStaySplitGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackInsuranceGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackRefreshGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackRequest;
import com.valsavio.android.raptor.game.blackjack.BlackjackSplitGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackSplitOnAceGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackStartGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackStartRequest;
import com.valsavio.android.raptor.game.blackjack.BlackjackStayGameResponse;
import com.valsavio.android.raptor.game.blackjack.BlackjackSurrenderGameResponse;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GameModule that contains logic for sending and receiving Blackjack requests and responses.
 */
public class BlackjackGameModule extends GameModule {

    private static final Logger LOG = LoggerFactory.getLogger(BlackjackGameModule.class);

    public BlackjackGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier identifier) {
        super(socket, identifier);
    }

    /**
     * findByVerb matches case-insensitively, so a verb of "hit" yields Hit and builds a request
     * with no body. An unknown verb throws IllegalArgumentException inside findByVerb, before this
     * switch is reached.
     */
    private BlackjackRequest buildBlackjackRequest(IPartialXmlGameRequest request) {

        BlackjackPacketType packetType = BlackjackPacketType.findByVerb(request.getVerb());
        switch (packetType) {
            case Start:
                return BlackjackStartRequest.parse(getIdentifier(), request.getXml());
            case Double:
            case Hit:
            case Insurance:
            case Refresh:
            case Split:
            case Stay:
            case Surrender:
                return new BlackjackRequest(getIdentifier(), packetType);
            // HitStay, HitStaySplit, StaySplit and SplitOnAce each match a verb but fall through
            // to this default. They can therefore be received but never sent.
            default:
                throw new IllegalArgumentException("packetType");
        }
    }

    /**
     * Several packet types share a response class, and each parser is told which type it is
     * reading. Hit and StaySplit both parse as BlackjackHitGameResponse, and HitStay and Double
     * both parse as BlackjackHitStayGameResponse. Every current constant has a case, so the
     * default fires only for a constant without one.
     */
    private BlackjackGameResponse buildGameResponse(BlackjackPacketType packetType, BufferedSource bs) throws IOException {
        switch (packetType) {
            case Refresh:
                return BlackjackRefreshGameResponse.parse(bs);
            case Start:
                return BlackjackStartGameResponse.parse(bs);
            case Hit:
            case StaySplit:
                return BlackjackHitGameResponse.parse(packetType, bs);
            case HitStay:
            case Double:
                return BlackjackHitStayGameResponse.parse(packetType, bs);
            case HitStaySplit:
                return BlackjackHitStaySplitGameResponse.parse(bs);
            case Stay:
                return BlackjackStayGameResponse.parse(bs);
            case Split:
                return BlackjackSplitGameResponse.parse(bs);
            case SplitOnAce:
                return BlackjackSplitOnAceGameResponse.parse(bs);
            case Insurance:
                return BlackjackInsuranceGameResponse.parse(bs);
            case Surrender:
                return BlackjackSurrenderGameResponse.parse(bs);
            default:
                throw new IllegalArgumentException("packetType");
        }
    }


    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // For example, response packet type 2074 maps to HitStay and is parsed by
        // BlackjackHitStayGameResponse. An unmapped type throws IllegalArgumentException here,
        // before the payload is read, so no listener is notified.
        BlackjackPacketType packetType = BlackjackPacketType.findByResponse(response.getPacketType());

        BufferedSource bs = ResponseUtil.getBufferedSource(response);
        // A parse failure propagates as IOException, and the listeners then receive nothing for
        // this response.
        BlackjackGameResponse gameResponse = buildGameResponse(packetType, bs);
        sendResponseToGameListeners(gameResponse);
    }


    /**
     * Sends the specified request to the game module.
     * @param request The request to send.
     * @throws UnsupportedOperationException will be thrown if request is not of type {@link IPartialXmlGameRequest}.
     */
    @Override
    public void send(IGameRequest request) {
        // Any other request type is rejected before a packet is built, so nothing is passed to
        // sendRequest.
        if (!(request instanceof IPartialXmlGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequests.");
        }
        sendRequest(buildBlackjackRequest((IPartialXmlGameRequest) request));
    }
}
