/*
 * An XML game response whose packet type is a RoulettePacketType value.
 */
package com.valsavio.android.raptor.game;

public interface IRouletteGameResponse extends IXmlGameResponse {
    RoulettePacketType getPacketType();
}
