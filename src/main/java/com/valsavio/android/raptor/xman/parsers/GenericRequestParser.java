/*
 * Handles the shared game verbs listed in sGenericVerbs, such as Spin or Deal, by wrapping the
 * request element's subtree as an XML body in a GenericRequestPacket. canHandle decides by verb
 * alone. parse then copies the element and passes the id's verb to the packet together with the
 * raw packet XML.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.GenericRequestPacket;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.RequestElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.xml.StaxOutputUtil;

import java.io.StringWriter;

import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

public class GenericRequestParser implements IXmanRequestParser
{
    /**
     * canHandle matches these exactly and case-sensitively, so adding a verb here makes canHandle
     * accept it.
     */
    private static final String[] sGenericVerbs = new String[] { "Refresh", "Spin", "Deal", "Draw", "Double", "VideoPokerCollect", "ChooseCard" };

    public GenericRequestParser()
    {
    }

    /**
     * Serialises the current element, its attributes and all descendants into a string, closing
     * the fragment before the writer is read so the output is complete; the helper is given verbx
     * by name.
     */
    private RequestElement parseRequest(SMInputCursor idElements) throws XMLStreamException
    {
        StringWriter writer = new StringWriter();
        SMRootFragment rootFragment = StaxOutputUtil.createOutputFragment(writer);
        SMOutputElement requestElements = rootFragment.addElement(idElements.getLocalName());
        {
            StaxOutputUtil.copyAllAttributes(idElements, requestElements, "verbx");
            StaxOutputUtil.copyAllDescendants(idElements, requestElements);
        }
        rootFragment.closeRootAndWriter();
        return RequestElement.createXmlRequest(writer.toString());
    }

    private String parseVerb(IdElement idElement) throws XMLStreamException
    {
    	return idElement.getVerb();
    }

    @Override
    public boolean canHandle(IdElement idElement)
    {
        // Linear scan over the seven verbs; for example Draw returns true, while draw or Collect
        // return false.
        String verb = idElement.getVerb();
        for (String v : sGenericVerbs)
        {
            if (v.equals(verb))
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        String verb = parseVerb(idElement);
        RequestElement requestElement = parseRequest(idElements);

        GenericRequestPacket packet = new GenericRequestPacket(xml, idElement, verb);
        packet.setRequestBody(requestElement);
        return packet;
    }
}
