/*
 * Base for multi-hand blackjack requests: the constructor maps a packet type to its request type
 * for Request, and createEmptyRequest builds one with no payload set here, unlike the deal
 * subclass, which sets its own.
 */
package com.valsavio.android.raptor.game.blackjack2;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.MultiHandBlackjackPacketType;
import com.valsavio.android.raptor.packets.Request;

public class MultiHandBlackjackRequest extends Request
{
    protected MultiHandBlackjackRequest(ModuleIdentifier sender,
                                        MultiHandBlackjackPacketType packetType)
    {
        super(sender, packetType.getRequestType());
    }

    public static MultiHandBlackjackRequest createEmptyRequest(ModuleIdentifier sender,
                                                               MultiHandBlackjackPacketType packetType)
    {
        return new MultiHandBlackjackRequest(sender, packetType);
    }
}
