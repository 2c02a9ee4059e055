/*
 * Recognises Ping requests and answers with a PingRequestPacket that needs only the id element.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.PingRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class PingRequestParser implements IXmanRequestParser
{
    private static final String genericVerb = "Ping";

    public PingRequestParser()
    {
    }

    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Calling equals on the constant means a null verb returns false instead of throwing.
        return genericVerb.equals(idElement.getVerb());
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        // The XML and the cursor are ignored.
        return new PingRequestPacket(idElement);
    }
}
