/*
 * Immutable pair of a verb and the XML text of a game response, both fixed at construction.
 */
package com.valsavio.android.raptor.xman.packets;

public class XManGameResponse
{
    private final String mVerb;
    private final String mXml;

    public XManGameResponse(String verb, String xml)
    {
        mVerb = verb;
        mXml = xml;
    }

    public String getVerb()
    {
        return mVerb;
    }

    public String getXml()
    {
        return mXml;
    }
}
