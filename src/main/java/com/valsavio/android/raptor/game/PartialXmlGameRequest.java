package com.valsavio.android.raptor.game;

/**
 * A game request for XML-based games.
 */
public class PartialXmlGameRequest implements IPartialXmlGameRequest {
    private final int mPacketVersion;
    private final String mVerb;
    private final String mXml;

    /**
     * Values are stored as given, with no null check. A null verb surfaces later, for example as
     * NullPointerException in findByVerb.
     */
    public PartialXmlGameRequest(int packetVersion, String verb, String xml) {
        mPacketVersion = packetVersion;
        mVerb = verb;
        mXml = xml;
    }

    public PartialXmlGameRequest(String verb, String xml) {
        // The two-argument form defaults the packet version to 4.
        this(4, verb, xml);
    }

    /**
     * Gets the packet version
     * @return the packet version.
     */
    @Override
    public int getPacketVersion() {
        return mPacketVersion;
    }

    /**
     * Gets the action to perform on the server for this request.
     * @return the verb.
     */
    @Override
    public String getVerb() {
        return mVerb;
    }

    /**
     * Gets the XML to send with the request.
     * @return the XML string.
     */
    @Override
    public String getXml() {
        return mXml;
    }

    @Override
    public String toString() {
        // The full XML body is included, so the string grows with the payload.
        return String.format("Verb: %s; Xml: %s", mVerb, mXml);
    }
}
