/*
 * Game module for the US roulette variant that converts partial XML game requests into binary
 * request packets and decodes response packets into US roulette responses for game listeners. It
 * follows the same two-way path as the standard roulette module but knows only refresh and spin.
 * The verb selects a USRoulettePacketType on send, and the packet's numeric type selects the
 * parser on receipt. Unknown verbs or response types end in an exception rather than being
 * dropped.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.roulette.RouletteRequest;
import com.valsavio.android.raptor.game.roulette.USRouletteGameResponse;
import com.valsavio.android.raptor.game.roulette.USRouletteRefreshGameResponse;
import com.valsavio.android.raptor.game.roulette.USRouletteSpinGameResponse;
import com.valsavio.android.raptor.game.roulette.USRouletteSpinRequest;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Request;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class USRouletteGameModule extends GameModule
{
    private static final Logger LOG = LoggerFactory.getLogger(RouletteGameModule.class);

    public USRouletteGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier moduleIdentifier)
    {
        super(socket, moduleIdentifier);
    }

    private USRouletteGameResponse buildRouletteGameResponse(USRoulettePacketType packetType,
                                                           BufferedSource source)
            throws IOException
    {
        USRouletteGameResponse result;
        switch (packetType) {
            case USR_Refresh:
                result = USRouletteRefreshGameResponse.parse(source);
                break;

            case USR_Spin:
                result = USRouletteSpinGameResponse.parse(source);
                break;

            default:
                throw new IllegalArgumentException("packetType");
        }

        return result;
    }

    private IRequest buildRouletteRequest(IPartialXmlGameRequest request) {
        // Verbs here carry the USR_ prefix, for example "USR_Spin". A plain "Spin" makes valueOf
        // throw.
        USRoulettePacketType packetType = USRoulettePacketType.findByVerb(request.getVerb());
        Request result;

        switch (packetType) {
            case USR_Refresh:
                // Refresh reuses the standard roulette request type, whose request code 2048 is
                // the same as USR_Refresh's.
                result = new RouletteRequest(getIdentifier(), RoulettePacketType.Refresh);
                break;

            case USR_Spin:
                // Only a spin has a body, which is parsed from the request XML together with the
                // module identifier.
                result = USRouletteSpinRequest.parse(getIdentifier(), request.getXml());
                break;

            default:
                throw new IllegalArgumentException("packetType");
        }

        return result;
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException
    {
        // Response code 2049 selects USR_Refresh and 2051 selects USR_Spin. Any other code fails
        // in findByResponse before any payload is read.
        final USRoulettePacketType packetType = USRoulettePacketType.findByResponse(response.getPacketType());
        USRouletteGameResponse rouletteGameResponse = buildRouletteGameResponse(packetType, ResponseUtil.getBufferedSource(response));

        sendResponseToGameListeners(rouletteGameResponse);
    }

    @Override
    public void send(IGameRequest request)
    {
        if (request instanceof IPartialXmlGameRequest) {
            IRequest convertedRequest = buildRouletteRequest((IPartialXmlGameRequest) request);
            sendRequest(convertedRequest);
        } else {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequests.");
        }
    }
}
