/*
 * Handles X-Man messages whose verb starts with "USR_" and turns the command element into a
 * generic request packet. parse takes the verb from the message id, then writes the element under
 * the cursor back out as a standalone XML string: the same local name, its attributes except
 * "verbx", and its descendants. That string becomes the packet's request body. The cursor must be
 * on the command element when parse runs, because its local name becomes the root element of the
 * copied XML.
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

public class USRouletteRequestParser implements IXmanRequestParser {

    /**
     * Serializes the current command element into a new in-memory XML fragment and wraps the
     * resulting text as an XML request element.
     */
    private RequestElement parseRequest(SMInputCursor commandCursor) throws XMLStreamException {

        StringWriter stringWriter = new StringWriter();
        SMRootFragment requestRootNode = StaxOutputUtil.createOutputFragment(stringWriter);

        String localName = commandCursor.getLocalName();
        SMOutputElement requestRootElem = requestRootNode.addElement(localName);

        // Skips the attribute with this name when copying, so it does not appear in the request
        // body.
        final String excludeAttr = "verbx";
        StaxOutputUtil.copyAllAttributes(commandCursor, requestRootElem, excludeAttr);
        StaxOutputUtil.copyAllDescendants(commandCursor, requestRootElem);
        // Closing the root and the writer flushes all pending output, so the StringWriter holds
        // the complete XML before it is read.
        requestRootNode.closeRootAndWriter();

        String xml = stringWriter.toString();
        return RequestElement.createXmlRequest(xml);
    }

    private String parseVerb(IdElement msgId) throws XMLStreamException {
        return msgId.getVerb();
    }

    @Override
    public boolean canHandle(IdElement msgId) {
        // Case-sensitive prefix test, so a verb like "usr_spin" is not accepted by this parser.
        return msgId.getVerb().startsWith("USR_");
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
