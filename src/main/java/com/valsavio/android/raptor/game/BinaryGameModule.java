package com.valsavio.android.raptor.game;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * A game module for Binary games.
 */
public class BinaryGameModule extends GameModule {

    public BinaryGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier identifier) {
        super(socket, identifier);
    }


    @Override
    protected void doHandleResponse(IResponse response) throws IOException {
        // Packet type and payload are passed on as received; no parsing happens here, so listeners
        // get exactly the bytes the socket delivered.
        sendResponseToGameListeners(new BinaryGameResponse(response.getPacketType(), response.getData()));
    }

    /**
     * Sends the specified request to the game module.
     * @param request The request to send.
     * @throws UnsupportedOperationException will be thrown if request is not an instance of {@link IBinaryGameRequest}.
     */
    @Override
    public void send(IGameRequest request) {
        // Only an IBinaryGameRequest supplies the packet type and byte payload that
        // buildBinaryRequest needs; anything else is rejected before sending.
        if (!(request instanceof IBinaryGameRequest)) {
            throw new UnsupportedOperationException("This module only supports IBinaryGameRequests.");
        }
        sendRequest(buildBinaryRequest((IBinaryGameRequest) request));
    }
}
