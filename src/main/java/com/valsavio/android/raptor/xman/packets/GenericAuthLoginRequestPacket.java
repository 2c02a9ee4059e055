/*
 * Answers a generic-auth login packet from the session, without contacting the game. The reply is
 * a Pkt with an Id that echoes the request verb as both verb and Inverb. Its Response element
 * holds credentials with the user type, the user name, session authentication, balance and
 * currency, and an FC element.
 */
package com.valsavio.android.raptor.xman.packets;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.XmlBuilder;

public class GenericAuthLoginRequestPacket extends XManLoginRequest {

    /**
     * Empty unless setToken is called; it becomes the user name only when the player session has
     * no login token.
     */
    private String mToken = "";

    public GenericAuthLoginRequestPacket(final IdElement idElement) {
        super(idElement);
    }

    @Override
    public String buildResponse(final XManSession xmanSession) {
        try {

            final IdElement id = new IdElement();
            id.setModuleIdentifier(getModuleIdentifier());
            // The server id comes from the incoming packet's Id, whereas the get-balance,
            // machine-information and ping replies take it from the session.
            id.setServerId(getId().getServerId());
            id.setSessionId(xmanSession.getSessionId());
            id.setVerb(getId().getVerb());
            id.setInVerb(id.getVerb());

            final XmlBuilder builder = XmlBuilder.create("Pkt");
            id.writeXml(builder);
            // Response is left open, so each element written after it and closed with up becomes a
            // child of Response.
            builder.element("Response");
            builder.element("Credentials")
                    .attribute("UserType", xmanSession.getUserType())
                    .up();
            String userName;
            String loginToken = xmanSession.getPlayerSession().getLoginToken();
            // For example, with no login token and a token set to abc, the UName element reads
            // name="abc".
            if (StringUtils.isNullOrEmpty(loginToken)) {
                userName = getToken();
            } else {
                userName = loginToken;
            }
            builder.element("UName")
                    .attribute("name", userName)
                    .up();
            builder.element("SessionAuthentication")
                    .attribute("token", xmanSession.getSessionAuthToken())
                    .attribute("userId", xmanSession.getSessionAuthUserId())
                    .up();
            // TODO: casino name and location?
            builder.element("PlayerInfo")
                    .attribute("Balance", xmanSession.getBalance())
                    .attribute("Currency", xmanSession.getCurrencyISOCode())
                    .up();
            // TODO: Get real FC
            builder.element("FC")
                    .attribute("ID1", "")
                    .up();
            return builder.toXmlString();
        } catch (XMLStreamException ex) {
            throw new IllegalArgumentException("Could build XManLoginResponse.", ex);
        }
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(final String token) {
        mToken = token;
    }
}
