/*
 * Holds a blackjack response as the XML text that the subclasses' parse methods build, together
 * with the packet type it was built for, which getPacketType returns unchanged.
 */
package com.valsavio.android.raptor.game.blackjack;

import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.raptor.game.IBlackjackGameResponse;
import com.valsavio.android.raptor.game.XmlGameResponse;

import javax.annotation.Nonnull;

public class BlackjackGameResponse extends XmlGameResponse implements IBlackjackGameResponse {

    private final BlackjackPacketType mPacketType;

    public BlackjackGameResponse(BlackjackPacketType packetType, @Nonnull String xml) {
        super(xml);

        mPacketType = packetType;
    }

    @Override
    public BlackjackPacketType getPacketType() {
        return mPacketType;
    }

}
