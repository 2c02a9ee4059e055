/*
 * Answers a balance query from the session alone with a Pkt holding an Id and a Response that
 * contains PlayerInfo with the balance. The bridge treats it as a login-type packet, so it needs a
 * logged-in player but skips the session id check.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class GetBalanceRequestPacket extends XManLoginRequest {

    public GetBalanceRequestPacket(final IdElement idElement) {
        super(idElement);
    }

    @Override
    public String buildResponse(final XManSession xmanSession) {
        try {
            final IdElement id = new IdElement();
            id.setModuleIdentifier(getModuleIdentifier());
            // The server id comes from the session, not from the incoming packet.
            id.setServerId(xmanSession.getServerId());
            id.setSessionId(xmanSession.getSessionId());
            id.setVerb(getId().getVerb());
            id.setInVerb(getId().getVerb());

            final XmlBuilder builder = XmlBuilder.create("Pkt");
            id.writeXml(builder);
            builder.element("Response");
            builder.element("PlayerInfo")
                    .attribute("Balance", xmanSession.getBalance())
                    .up();
            return builder.toXmlString();

        } catch (XMLStreamException ex) {
            throw new IllegalArgumentException("Could not build get balance response.", ex);
        }
    }
}
