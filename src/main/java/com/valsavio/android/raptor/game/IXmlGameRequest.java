package com.valsavio.android.raptor.game;

/**
 * Request type for games that contain xml data.
 */
public interface IXmlGameRequest extends IGameRequest {
    /**
     * The action name; getXml returns the body sent with it.
     */
    String getVerb();

    String getXml();

}
