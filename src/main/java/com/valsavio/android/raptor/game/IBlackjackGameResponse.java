/*
 * An XML game response whose packet type is a BlackjackPacketType value, not an int.
 */
package com.valsavio.android.raptor.game;

public interface IBlackjackGameResponse extends IXmlGameResponse {
    BlackjackPacketType getPacketType();
}
