/*
 * Maps the PlayerInformationRequest verb to a PlayerInformationRequestPacket; the packet gets only
 * the id element, whose verb and module it echoes in its reply.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.PlayerInformationRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class PlayerInformationRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Matched regardless of module, unlike the regulated-player parser, which also checks the
        // module.
        return idElement.getVerb().equals("PlayerInformationRequest");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        return new PlayerInformationRequestPacket(idElement);
    }
}
