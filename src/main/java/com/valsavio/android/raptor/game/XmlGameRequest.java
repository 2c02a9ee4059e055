/*
 * Holds a complete XML game request string and reads its verb from the Id element when asked.
 */
package com.valsavio.android.raptor.game;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.StaxInputUtil;

import org.codehaus.stax2.XMLStreamReader2;

public class XmlGameRequest implements IXmlGameRequest
{
    private final String mXml;

    public XmlGameRequest(String xml) {
        mXml = xml;
    }

    @Override
    public String getVerb()
    {
        // Each call parses the XML afresh, stepping tag by tag until the current tag is named Id
        // or the stream ends, then reads the verb attribute with no namespace. A parse error
        // leaves null.
        String verb = null;

        try {
            XMLStreamReader2 reader = StaxInputUtil.createXMLStreamReader(mXml);

            do {
                reader.nextTag();
            } while (reader.hasNext() && !reader.getLocalName().equals("Id"));

            verb = reader.getAttributeValue("", "verb");
        }
        catch (XMLStreamException e) {
            // Unparseable XML yields a null verb.
        }

        return verb;
    }

    @Override
    public String getXml()
    {
        return mXml;
    }

    @Override
    public String toString()
    {
        return getXml();
    }
}
