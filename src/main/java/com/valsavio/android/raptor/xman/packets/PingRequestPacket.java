/*
 * Answers a ping from the session with a Pkt holding an Id and an empty Response element; the Id
 * echoes the request verb as both verb and Inverb. The bridge reaches this only after the packet's
 * session id has matched.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class PingRequestPacket extends XManRequest {

    public PingRequestPacket(final IdElement idElement) {
        super(idElement);
    }

    public String buildResponse(XManSession xmanSession) {
        try {
            final IdElement id = new IdElement();
            id.setModuleIdentifier(getModuleIdentifier());
            // The server and session ids come from the session, not from the incoming packet.
            id.setServerId(xmanSession.getServerId());
            id.setSessionId(xmanSession.getSessionId());
            id.setVerb(getId().getVerb());
            id.setInVerb(getId().getVerb());

            final XmlBuilder builder = XmlBuilder.create("Pkt");
            id.writeXml(builder);
            builder.element("Response");
            return builder.toXmlString();
        } catch (XMLStreamException ex) {
            throw new IllegalArgumentException("Could build XManPingRequestPacket.", ex);
        }
    }
}
