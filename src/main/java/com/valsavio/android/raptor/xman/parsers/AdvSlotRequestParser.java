/*
 * Parses AdvSlot requests into AdvSlotRequestPacket objects. parse reads the verbex attribute from
 * the current element, then serialises that element and its whole subtree into a standalone XML
 * string. That string becomes the packet's body, alongside the raw packet XML and the id.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.AdvSlotRequestPacket;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.RequestElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.xml.StaxOutputUtil;

import java.io.StringWriter;

import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

public class AdvSlotRequestParser implements IXmanRequestParser
{
    public AdvSlotRequestParser()
    {
    }

    /**
     * Writes the cursor's current element into a new root fragment over a StringWriter, with
     * verbex named to the attribute copy helper. closeRootAndWriter must run before toString so
     * that every end tag has been flushed.
     */
    private RequestElement parseRequest(SMInputCursor idElements) throws XMLStreamException
    {
        StringWriter writer = new StringWriter();
        SMRootFragment rootFragment = StaxOutputUtil.createOutputFragment(writer);
        SMOutputElement requestElements = rootFragment.addElement(idElements.getLocalName());
        {
            StaxOutputUtil.copyAllAttributes(idElements, requestElements, "verbex");
            StaxOutputUtil.copyAllDescendants(idElements, requestElements);
        }
        rootFragment.closeRootAndWriter();
        return RequestElement.createXmlRequest(writer.toString());
    }

    private String parseVerbex(SMInputCursor idElements) throws XMLStreamException
    {
    	// Returns null when the attribute is absent, and the packet receives that value as is.
    	return idElements.getAttrValue("verbex");
    }

    @Override
    public boolean canHandle(IdElement idElement)
    {
        return idElement.getVerb().equals("AdvSlot");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        String verbex = parseVerbex(idElements);
        RequestElement requestElement = parseRequest(idElements);

        AdvSlotRequestPacket packet = new AdvSlotRequestPacket(xml, idElement, verbex);
        packet.setRequestBody(requestElement);
        return packet;
    }
}
