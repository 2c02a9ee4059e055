/*
 * Carries a MultiHandBlackjack packet to the game as a partial request built from the verb and the
 * XML body, and rebuilds the reply as an XMan packet. buildResponse keeps every attribute of the
 * reply's Id and then adds module, client, server and session ids. It copies only the element that
 * follows Id.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.PartialXmlGameRequest;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.StaxInputUtil;
import com.valsavio.android.xml.XmlBuilder;

import org.codehaus.staxmate.in.SMInputCursor;

public class MultiHandBlackjackRequestPacket extends XManGameRequest {

    public MultiHandBlackjackRequestPacket(final IdElement idElement) {
        // The version is fixed to 3, and the argument passed as the XML data is the Id's verb.
        super(idElement, "3", idElement.getVerb());
    }

    @Override
    public XManGameResponse buildResponse(XManSession session, IXmlGameResponse response) {
        try {
            final XmlBuilder builder = XmlBuilder.create("Pkt");
            // The verb comes from the reply's first child element, and only the next sibling is
            // copied. The finally block closes the reader even when copying fails.
            final SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(response.getXml());
            final String verb;
            try {
            final SMInputCursor rootElementCursor = rootCursor.childElementCursor()
                    .advance();

            verb = rootElementCursor.getAttrValue("verb");
            builder.element("Id")
                    .copyAttributes(rootElementCursor)
                    .attribute("mid", getModuleId())
                    .attribute("cid", getClientId())
                    .attribute("sid", session.getServerId())
                    .attribute("sessionid", session.getSessionId())
                    .up();
            builder.copyElement(rootElementCursor.advance());
            } finally {
                // Release the reader once the response has been copied
                rootCursor.getStreamReader()
                        .closeCompletely();
            }
            return new XManGameResponse(verb, builder.toXmlString());
        } catch (XMLStreamException ex) {
            throw new IllegalArgumentException("Could not translate IXmlGameResponse to XManGameResponse.", ex);
        }
    }

    @Override
    public IGameRequest toGameRequest() throws XMLStreamException {
        // The cast requires the request body to be an XmlRequestElement; any other body type fails
        // with ClassCastException.
        final String xml = ((XmlRequestElement) getRequestBody()).getXml();
        return new PartialXmlGameRequest(getVerb(), xml);
    }
}
