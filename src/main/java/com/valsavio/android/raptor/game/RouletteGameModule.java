/*
 * Game module that turns partial XML game requests into binary roulette request packets, and
 * parses incoming roulette response packets into typed responses for game listeners. On send, the
 * request's verb is matched by name to a RoulettePacketType, which picks either a plain request or
 * a spin request. On receipt, the packet's numeric type is looked up in the enum's response table,
 * which picks the parser for the payload. Both directions use the module identifier from the base
 * class. Any verb or packet type without a case here ends in an IllegalArgumentException.
 */
package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.roulette.RouletteGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteRefreshExGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteRefreshGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteRequest;
import com.valsavio.android.raptor.game.roulette.RouletteSpinGameResponse;
import com.valsavio.android.raptor.game.roulette.RouletteSpinRequest;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouletteGameModule extends GameModule
{
    private static final Logger LOG = LoggerFactory.getLogger(RouletteGameModule.class);

    public RouletteGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier moduleIdentifier)
    {
        super(socket, moduleIdentifier);
    }

    /**
     * Chooses a parser by packet type. ProgressiveWin, which findByResponse returns for response
     * type 2052, has no case here and so reaches the default throw.
     */
    private RouletteGameResponse buildRouletteGameResponse(RoulettePacketType packetType,
                                                 BufferedSource source)
            throws IOException
    {
        RouletteGameResponse result;
        switch (packetType) {
            case Refresh:
                result = RouletteRefreshGameResponse.parse(source);
                break;

            case Spin:
                result = RouletteSpinGameResponse.parse(source);
                break;

            case RefreshEx:
                result = RouletteRefreshExGameResponse.parse(source);
                break;

            default:
                throw new IllegalArgumentException("packetType");
        }

        return result;
    }

    /**
     * Only Spin carries a body parsed from the request XML, while Refresh and RefreshEx become
     * bare requests of the module identifier and type. The verb must match an enum constant name
     * exactly, for example "Spin", or valueOf throws.
     */
    private IRequest buildRouletteRequest(IPartialXmlGameRequest request) {
        RoulettePacketType packetType = RoulettePacketType.findByVerb(request.getVerb());
        RouletteRequest result;

        switch (packetType) {
            case Refresh:
                result = new RouletteRequest(getIdentifier(), RoulettePacketType.Refresh);
                break;

            case Spin:
                result = RouletteSpinRequest.parse(getIdentifier(), request.getXml());
                break;

            case RefreshEx:
                result = new RouletteRequest(getIdentifier(), RoulettePacketType.RefreshEx);
                break;

            default:
                throw new IllegalArgumentException("packetType");
        }

        return result;
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException
    {
        // A numeric type such as 2051 selects Spin, whose parser then reads the payload from the
        // packet's buffered source.
        final RoulettePacketType packetType = RoulettePacketType.findByResponse(response.getPacketType());
        RouletteGameResponse rouletteGameResponse = buildRouletteGameResponse(packetType, ResponseUtil.getBufferedSource(response));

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
