/*
 * Parses multi-hand blackjack requests, accepting any verb with the MHBlackJack_ prefix and
 * storing a serialised copy of the current element and its subtree as the packet body.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.MultiHandBlackjackRequestPacket;
import com.valsavio.android.raptor.xman.packets.RequestElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;
import com.valsavio.android.xml.StaxOutputUtil;

import java.io.StringWriter;

import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

public class MHBlackjackRequestParser implements IXmanRequestParser
{
    public MHBlackjackRequestParser()
    {
    }

    /**
     * Builds the body string: a new root fragment over a StringWriter receives the element name,
     * its attributes (with verbex named to the copy helper) and every descendant. Closing root and
     * writer completes the text before it is read.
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

    @Override
    public boolean canHandle(IdElement idElement)
    {
        // The prefix test is case-sensitive: MHBlackJack_Deal matches, while MHBlackjack_Deal does
        // not.
        return idElement.getVerb().startsWith("MHBlackJack_");
    }

    @Override
    public XManRequest parse(String xml, IdElement idElement, SMInputCursor idElements) throws XMLStreamException
    {
        MultiHandBlackjackRequestPacket packet = new MultiHandBlackjackRequestPacket(idElement);
        RequestElement requestElement = parseRequest(idElements);
        packet.setRequestBody(requestElement);
        return packet;
    }
}
