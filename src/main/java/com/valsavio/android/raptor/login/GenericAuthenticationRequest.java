/*
 * Builds a generic authentication packet as XML under a P root and sets it as the UTF-8 payload.
 * The Std element carries server ID, language and client type, and Env carries the hardware ID and
 * IP address. Auth holds empty login-name and password elements and the session's login token.
 */
package com.valsavio.android.raptor.login;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.xml.XmlBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a generic authenticate message to the server.
 */
public class GenericAuthenticationRequest extends LoginRequest {

    private static final Logger LOG = LoggerFactory.getLogger(GenericAuthenticationRequest.class);

    public GenericAuthenticationRequest(IPlayerSession playerSession) {
        super(LoginPacketType.GenericAuthentication);
        setPayload(convertToUtf8Bytes(buildPacket(playerSession)));
    }

    /**
     * If XmlBuilder throws XMLStreamException, the error is logged and the empty string assigned
     * first is returned. The constructor then sets a payload built from that empty string.
     */
    private String buildPacket(IPlayerSession playerSession) {
        String packet = "";
        try {
            // Each up() closes the most recently opened element, and the indentation shows the
            // nesting, so any edit must keep element and up() calls paired. Every Env field after
            // IP is written as 0.
            packet = XmlBuilder.create("P")
                .element("LogReq").attribute("Ver", 1) // Begin LogReq
                    .element("Std") // Begin Std
                        .element("SID").text(playerSession.getServerId()).up()
                        .element("LCode").text(playerSession.getCurrentLanguage()).up()
                        .element("CType").text(String.valueOf(playerSession.getClientTypeId())).up()
                    .up() // End Std
                    .element("Env") // Begin Env
                        .element("HDID").text(playerSession.getDeviceInfo().getHardwareIdentifier()).up()
                        .element("IP").text(playerSession.getIpAddress()).up()
                        .element("DirectXVersion").text(0).up()
                        .element("IEVersion").text(0).up()
                        .element("ScreenX").text(0).up()
                        .element("ScreenY").text(0).up()
                        .element("BitDepth").text(0).up()
                        .element("UserIdent").text(0).up()
                    .up() // End Env
                    .element("Auth") // Begin Auth
                        .emptyElement("LName")
                        .emptyElement("Pwd")
                        .element("Token").text(playerSession.getLoginToken()).up()
                    .up() // End Auth
                .toXmlString();
        } catch (XMLStreamException e) {
            LOG.error("Error building packet", e);
        }
        return packet;
    }
}
