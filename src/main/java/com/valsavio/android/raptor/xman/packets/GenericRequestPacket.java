/*
 * Carries a generic XMan game packet to the game as a partial request built from the verb and the
 * raw XML body, and rebuilds the reply as an XMan packet. Unlike the AdvSlot and blackjack
 * packets, buildResponse copies every attribute of the reply's Id unchanged and adds no module,
 * server or session ids.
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

public class GenericRequestPacket extends XManGameRequest {

    public GenericRequestPacket(final String version, final IdElement idElement, final String xmlData) {
        super(idElement, version, xmlData);
    }

    @Override
    public XManGameResponse buildResponse(XManSession session, IXmlGameResponse response) {
        try {
            final XmlBuilder builder = XmlBuilder.create("Pkt");
            // The verb comes from the reply's first child element, and only the element right
            // after it is copied. The finally block closes the reader even when copying fails.
            final SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(response.getXml());
            final String verb;
            try {
            final SMInputCursor rootElementCursor = rootCursor.childElementCursor()
                    .advance();

            verb = rootElementCursor.getAttrValue("verb");
            builder.element("Id")
                    .copyAttributes(rootElementCursor)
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
        // TODO: If reference is needed here, it must be serialized to the client<GenericRequestPacket>.
        final String xml = ((XmlRequestElement) getRequestBody()).getXml();
        return new PartialXmlGameRequest(getVerb(), xml);
    }
}
