package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

/**
 * Asks for the player information XML; the request carries no payload.
 */
public class PlayerInformationRequest extends Request {
    public PlayerInformationRequest() {
        super(ModuleIdentifier.PLAYER_INFORMATION, PlayerInformationPacketTypes.PlayerInformationRequest);
    }
}
