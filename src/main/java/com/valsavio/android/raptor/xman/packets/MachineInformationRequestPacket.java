/*
 * Answers a machine-information packet from the session with an Id that echoes the request verb
 * and a Response holding MachineInfo with statusCode 1. Because the class extends
 * PlayerInformationRequestPacket, the bridge routes it through its player-information branch,
 * which calls this override.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class MachineInformationRequestPacket extends PlayerInformationRequestPacket {

    public MachineInformationRequestPacket(final IdElement idElement) {
        super(idElement);
    }

    @Override
    public String buildResponse(XManSession xmanSession) {
        try {

            final IdElement id = new IdElement();
            id.setModuleIdentifier(getModuleIdentifier());
            id.setServerId(xmanSession.getServerId());
            id.setSessionId(xmanSession.getSessionId());
            id.setVerb(getId().getVerb());
            id.setInVerb(getId().getVerb());

            final XmlBuilder builder = XmlBuilder.create("Pkt");
            id.writeXml(builder);
            builder.element("Response");
            builder.element("MachineInfo").attribute("statusCode", "1").up();
            return builder.toXmlString();
        } catch (XMLStreamException ex) {
            throw new IllegalArgumentException("Could not build Machine Information Response.", ex);
        }
    }
}
