/*
 * Base blackjack request: passes the module identifier and the packet type's getRequestType value
 * to Request.
 */
package com.valsavio.android.raptor.game.blackjack;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.raptor.packets.Request;

public class BlackjackRequest extends Request {

    public BlackjackRequest(ModuleIdentifier identifier, BlackjackPacketType packetType) {
        super(identifier, packetType.getRequestType());
    }
}
