/*
 * Turns GenericAuthLogin requests into packets that carry the text of a Token element found
 * anywhere below the current element.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.GenericAuthLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class GenericAuthLoginRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Case-sensitive exact match on the verb.
        return idElement.getVerb().equals("GenericAuthLogin");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        GenericAuthLoginRequestPacket packet = new GenericAuthLoginRequestPacket(idElement);

        // Each Token match overwrites the previous one, so with several tokens the last wins; with
        // none, setToken is never called.
        SMInputCursor tokenElements = idElements.descendantElementCursor("Token");
        while (tokenElements.getNext() != null)
        {
            packet.setToken(tokenElements.getElemStringValue());
        }

        return packet;
    }
}
