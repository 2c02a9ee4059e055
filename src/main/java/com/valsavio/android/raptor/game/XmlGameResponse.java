package com.valsavio.android.raptor.game;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.util.Guard;
import com.valsavio.android.xml.StaxInputUtil;

import javax.annotation.Nonnull;

import org.codehaus.stax2.XMLStreamReader2;

/**
 * Represents XML responses from the game server.
 */
public class XmlGameResponse implements IXmlGameResponse
{
    /**
     * The XML response String.
     */
    private final String mXml;

    public XmlGameResponse(@Nonnull String xml)
    {
        // XML cannot be null.
        mXml = Guard.againstNull(xml, "xml");
    }

    /**
     * Equality is an exact string comparison, so XML that differs only in whitespace or attribute
     * order is unequal. Because of instanceof, a subclass such as an error response equals a plain
     * response with the same XML.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean result;
        if (this == o) {
            // If they're the same object then return true otherwise compare the
            // Xml's instead.
            result = true;
        } else if (o != null && o instanceof XmlGameResponse) {
            XmlGameResponse xmlResponse = (XmlGameResponse) o;
            result = mXml.equals(xmlResponse.mXml);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Parses the XML again on every call; the verb is not cached.
     */
    @Override
    public String getVerb()
    {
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
    public int hashCode()
    {
        // Hashes the same field that equals compares, so equal responses always produce equal hash
        // codes.
        return mXml.hashCode();
    }

    @Override
    public String toString()
    {
        return getXml();
    }
}
