/*
 * Turns SingleSignOn requests into SingleSignOnLoginRequestPacket objects; the reply data comes
 * from the session, so only the id element is kept.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.SingleSignOnLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class SingleSignOnLoginRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Exact, case-sensitive verb comparison.
        return idElement.getVerb().equals("SingleSignOn");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        // The raw XML and the cursor go unused.
        return new SingleSignOnLoginRequestPacket(idElement);
    }
}
