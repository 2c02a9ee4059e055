/*
 * Carries an AdvSlot XMan packet to the game as a full Pkt document and rewrites the game's reply
 * as an XMan packet. toGameRequest wraps the request body in a Pkt that holds the version and an
 * Id with the verb and an empty reference. buildResponse reads the reply's verb, writes a new Id
 * with that verb plus module, client, server and session ids, and copies the reply's next element
 * after it.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.game.XmlGameRequest;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.StaxInputUtil;
import com.valsavio.android.xml.XmlBuilder;

import org.codehaus.staxmate.in.SMInputCursor;

public class AdvSlotRequestPacket extends XManGameRequest {

    public AdvSlotRequestPacket(final String version, final IdElement idElement, final String xmlData) {
        super(idElement, version, xmlData);
    }

    @Override
    public XManGameResponse buildResponse(XManSession session, IXmlGameResponse response) {
        try {
            final XmlBuilder builder = XmlBuilder.create("Pkt");
            // The first child element read supplies the verb. Only the sibling right after it is
            // copied, so any later elements are left out, and the finally block closes the reader
            // whether or not copying succeeds.
            final SMInputCursor rootCursor = StaxInputUtil.createRootElementCursor(response.getXml());
            final String verb;
            try {
            final SMInputCursor rootElementCursor = rootCursor.childElementCursor()
                    .advance();

            verb = rootElementCursor.getAttrValue("verb");
            builder.element("Id")
                    .attribute("verb", verb)
                    .attribute("mid", getModuleId())
                    .attribute("cid", getClientId())
                    .attribute("sid", session.getServerId())
                    .attribute("sessionid", session.getSessionId())
                    .up();
            // advance moves from the Id element to the element that follows it, which copyElement
            // reproduces whole.
            builder.copyElement(rootElementCursor.advance());
            } finally {
                // Release the reader once the response has been copied
                rootCursor.getStreamReader()
                        .closeCompletely();
            }
            return new XManGameResponse(verb, builder.toXmlString());
        } catch (XMLStreamException ex) {
            // When this is thrown inside the bridge's map step, it reaches subscribers as onError.
            throw new IllegalArgumentException("Could not translate IXmlGameResponse to XManGameResponse.", ex);
        }
    }

    @Override
    public IGameRequest toGameRequest() throws XMLStreamException {
        // TODO: What about references?
        final String xml = XmlBuilder.create("Pkt")
                .attribute("version", getVersion())
                .element("Id").attribute("verb", getVerb()).attribute("reference", "")
                .up()
                .write(getRequestBody())
                .toXmlString();
        return new XmlGameRequest(xml);
    }
}
