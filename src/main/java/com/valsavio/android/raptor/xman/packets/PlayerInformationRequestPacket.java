/*
 * Answers a player-information request with a Pkt document whose id block echoes the request's
 * verb and whose Response element carries the session's stored player data unchanged.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class PlayerInformationRequestPacket extends XManRequest
{
    public PlayerInformationRequestPacket(IdElement id)
    {
        super(id);
    }

    public String buildResponse(XManSession session)
    {
        try
        {
	        // The reply id mixes request fields (module and verb) with session fields (server and
	        // session ids), and the request verb doubles as the in-verb.
	        IdElement id = new IdElement();
	        id.setModuleIdentifier(getModuleIdentifier());
	        id.setServerId(session.getServerId());
	        id.setSessionId(session.getSessionId());
	        id.setVerb(getId().getVerb());
	        id.setInVerb(getId().getVerb());
	
	        XmlBuilder builder = XmlBuilder.create("Pkt");
	        id.writeXml(builder);
	        builder.element("Response").raw(session.getPlayerInformationData());
	        return builder.toXmlString();
        }
        catch (XMLStreamException e)
        {
            throw new IllegalArgumentException("Could build XManLoginResponse.", e);
        }
    }
}
