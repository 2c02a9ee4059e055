package com.valsavio.android.raptor.game;

/**
 * Response type for games that contain xml data.
 */
public interface IXmlGameResponse extends IGameResponse {

    /**
     * The action name; getXml returns the response body as a string.
     */
    String getVerb();

    String getXml();

}
