/*
 * Matches the GetBalance verb and builds a GetBalanceRequestPacket from the id element alone;
 * neither the raw XML nor the cursor is read.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.GetBalanceRequestPacket;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class GetBalanceRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Exact, case-sensitive comparison, so getbalance would not match.
        return idElement.getVerb().equals("GetBalance");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        return new GetBalanceRequestPacket(idElement);
    }
}
