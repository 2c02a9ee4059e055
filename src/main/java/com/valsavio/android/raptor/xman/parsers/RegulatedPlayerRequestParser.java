/*
 * Selects RegulatedPlayerRequest packets only when they arrive on the player-information module,
 * then builds the packet from the id element without reading the body.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.RegulatedPlayerRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class RegulatedPlayerRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Both conditions must hold, so the same verb under another module identifier is rejected
        // here.
        return    idElement.getModuleIdentifier().equals(ModuleIdentifier.PLAYER_INFORMATION)
        		  && idElement.getVerb().equals("RegulatedPlayerRequest");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        return new RegulatedPlayerRequestPacket(idElement);
    }
}
