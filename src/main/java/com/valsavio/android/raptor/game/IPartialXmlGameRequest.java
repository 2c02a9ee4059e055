/*
 * A game request given as an XML fragment, a verb and a packet version number.
 */
package com.valsavio.android.raptor.game;

public interface IPartialXmlGameRequest extends IGameRequest {
    int getPacketVersion();

    String getVerb();

    String getXml();
}
