/*
 * An XML game response whose packet type is a MultiHandBlackjackPacketType value.
 */
package com.valsavio.android.raptor.game;

public interface IMultiHandBlackjackGameResponse extends IXmlGameResponse {
    MultiHandBlackjackPacketType getPacketType();
}
