/*
 * Models a request body as something that writes itself into an XmlBuilder. The base writes
 * nothing, EMPTY is a shared no-op instance whose toString is EMPTY, and the factories wrap XML
 * text.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

public class RequestElement implements IWriteXml
{
    public static final RequestElement EMPTY = new EmptyRequestElement();

    protected RequestElement()
    {
    }

    public static RequestElement createEmptyXmlRequest()
    {
        // Unlike EMPTY, this writes a literal empty Request element.
        return new XmlRequestElement("<Request/>");
    }

    public static RequestElement createXmlRequest(String xmlRequest)
    {
        return new XmlRequestElement(xmlRequest);
    }

    @Override
    public void writeXml(XmlBuilder builder) throws XMLStreamException
    {
        // Nothing
    }
    
    private static class EmptyRequestElement extends RequestElement
    {
        public EmptyRequestElement()
        {
            super();
        }

        @Override
        public String toString()
        {
            return "EMPTY";
        }
    }
}
