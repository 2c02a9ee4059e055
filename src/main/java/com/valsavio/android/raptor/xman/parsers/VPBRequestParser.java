/*
 * Handles the single X-Man verb "VP_GETNUMMESSAGES" and builds a generic request packet for it.
 * The verb is taken from the message id. The command element under the cursor is copied into a
 * standalone XML string with its local name, all its attributes except "verbex", and its
 * descendants. That string is attached as the packet's request body. The cursor must be on the
 * command element when parse is called, since its local name becomes the copied root.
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

public class VPBRequestParser implements IXmanRequestParser {

    /**
     * Writes the command element out again into a fresh in-memory fragment and wraps the text as
     * an XML request element.
     */
    private RequestElement parseRequest(SMInputCursor commandCursor) throws XMLStreamException {

        StringWriter stringWriter = new StringWriter();
        SMRootFragment requestRootNode = StaxOutputUtil.createOutputFragment(stringWriter);

        String localName = commandCursor.getLocalName();
        SMOutputElement requestRootElem = requestRootNode.addElement(localName);

        // The attribute with this name is left out of the copied element.
        final String excludeAttr = "verbex";
        StaxOutputUtil.copyAllAttributes(commandCursor, requestRootElem, excludeAttr);
        StaxOutputUtil.copyAllDescendants(commandCursor, requestRootElem);
        // Closing root and writer flushes output so the StringWriter's text is the complete
        // document.
        requestRootNode.closeRootAndWriter();

        String xml = stringWriter.toString();
        return RequestElement.createXmlRequest(xml);
    }

    private String parseVerb(IdElement msgId) throws XMLStreamException {
        return msgId.getVerb();
    }

    @Override
    public boolean canHandle(IdElement msgId) {
        // Exact, case-sensitive comparison: only this one verb is claimed.
        return msgId.getVerb().equals("VP_GETNUMMESSAGES");
    }

    @Override
    public XManRequest parse(String session, IdElement msgId, SMInputCursor commandCursor) throws XMLStreamException {

        String verb = parseVerb(msgId);
        RequestElement requestParent = parseRequest(commandCursor);

        GenericRequestPacket xman = new GenericRequestPacket(session, msgId, verb);
        xman.setRequestBody(requestParent);

        return xman;
    }
}
