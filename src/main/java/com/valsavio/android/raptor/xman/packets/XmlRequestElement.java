/*
 * Request body backed by an XML string; writeXml passes it to the builder's raw output and
 * toString returns it unchanged.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.XmlBuilder;

public class XmlRequestElement extends RequestElement
{
    private String mXml;

    public XmlRequestElement(String xml)
    {
        mXml = xml;
    }
    
    public String getXml()
    {
        return mXml;
    }

    @Override
    public String toString()
    {
        return mXml;
    }

    @Override
    public void writeXml(XmlBuilder builder) throws XMLStreamException
    {
        builder.raw(mXml);
    }
}
