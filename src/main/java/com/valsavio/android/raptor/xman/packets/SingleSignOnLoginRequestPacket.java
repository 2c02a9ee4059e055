/*
 * Answers a single sign-on login with a Pkt holding the reply id and a Response with PlayerInfo,
 * FC, SessionAuthentication and LSR elements filled from session values. Each child is opened with
 * element() and closed with up(), so the four end up as siblings under Response.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class SingleSignOnLoginRequestPacket extends XManLoginRequest
{
    public SingleSignOnLoginRequestPacket(IdElement id)
    {
        super(id);
    }

    @Override
    public String buildResponse(XManSession session)
    {
        try
        {
	        IdElement id = new IdElement();
	        id.setModuleIdentifier(getModuleIdentifier());
	        // The server id is taken from the incoming request, while the session id comes from
	        // the session.
	        id.setServerId(getId().getServerId());
	        id.setSessionId(session.getSessionId());
	        id.setVerb(getId().getVerb());
	        // Reads the verb set just above, so the in-verb equals the request's verb.
	        id.setInVerb(id.getVerb());
	
	        XmlBuilder builder = XmlBuilder.create("Pkt");
	        id.writeXml(builder);
	
	        builder.element("Response");
	        builder.element("PlayerInfo").
	        	attribute("Balance", session.getBalance()).
	        	attribute("RegistrationState", session.getRegistrationState()).
	        	attribute("isPracticePlayOnlySignOn", session.isPracticePlayOnlySignOn()).
	        	attribute("SessionNumber", session.getSessionNumber()).
	        	attribute("userType", session.getUserType()).
	        up();
	        
	        builder.element("FC").
	        	attribute("ID1", session.getID1()).
	        up();
	        
	        builder.element("SessionAuthentication").
	        	attribute("token", session.getSessionAuthToken()).
	        	attribute("userId", session.getSessionAuthUserId()).
	        up();
	
	        // AcquisitionType is always written as 0.
	        builder.element("LSR").
	        	attribute("AcquisitionType", 0).
	        up();
        
	        return builder.toXmlString();
        }
        catch (XMLStreamException e)
        {
            throw new IllegalArgumentException("Could build XManLoginResponse.", e);
        }
    }
}
