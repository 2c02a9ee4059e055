package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

/**
 * Asks for the regulated market XML; the request carries no payload.
 */
public class RegulatedInfoRequest extends Request {
    public RegulatedInfoRequest() {
        super(ModuleIdentifier.PLAYER_INFORMATION, PlayerInformationPacketTypes.RegulatedInfoRequest);
    }
}
