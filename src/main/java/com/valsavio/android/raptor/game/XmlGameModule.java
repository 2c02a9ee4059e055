/*
 * Sends XML game requests to the server unchanged and passes each XML packet from the server to
 * game listeners as a plain XML response. Complete XML requests go straight to the base class's
 * request builder. Partial ones are first given their envelope by wrapRequest and then follow the
 * same path. Any other request kind, or any non-XML response packet, raises
 * UnsupportedOperationException.
 */
package com.valsavio.android.raptor.game;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.XmlResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A raw XML game module responsible for sending XML payloads to the game server. Partial
 * XML requests are wrapped in a Pkt element carrying the packet version and an Id element
 * with the verb.
 */
public class XmlGameModule extends GameModule
{
    private static final Logger LOG = LoggerFactory.getLogger(XmlGameModule.class);

    public XmlGameModule(@Nonnull IRaptorSocket socket, @Nonnull ModuleIdentifier moduleIdentifier)
    {
        super(socket, moduleIdentifier);
    }

    private IRequest buildXmlRequest(IXmlGameRequest request)
    {
        return buildXmlRequest(request.getXml());
    }

    /**
     * If building the envelope fails, the error is logged with the verb and XML and the request is
     * dropped. The caller gets no exception and nothing is sent.
     */
    private void wrapAndSend(IPartialXmlGameRequest request) {
        try {
            sendRequest(buildXmlRequest(wrapRequest(request)));
        }
        catch (XMLStreamException e) {
            LOG.error("Error wrapping xml request for {}.\n{}", request.getVerb(), request.getXml());
        }
    }

    private String wrapRequest(IPartialXmlGameRequest request) throws XMLStreamException {
        // The request XML is added through raw after the closed Id element, as the body of Pkt,
        // and reference is always written as an empty attribute.
        return XmlBuilder.create("Pkt").attribute("version", request.getPacketVersion())
                .element("Id").attribute("verb", request.getVerb()).attribute("reference", "").up()
                .raw(request.getXml())
                .toXmlString();
    }

    @Override
    protected void doHandleResponse(IResponse response) throws IOException
    {
        // Only XML packets (type 8) are handled; convert the packet to a XmlResponse.
        if (response.getPacketType() == 8) {
            XmlResponse xmlResponse = new XmlResponse();
            // The XML string is only available after read has filled the XmlResponse from the
            // packet.
            xmlResponse.read(response);
            final IXmlGameResponse gameResponse = new XmlGameResponse(xmlResponse.getXmlString());
            sendResponseToGameListeners(gameResponse);
        } else {
            throw new UnsupportedOperationException("This module only supports XmlResponse packets.");
        }
    }

    @Override
    public void send(IGameRequest request)
    {
        if (request instanceof IXmlGameRequest) {
            sendRequest(buildXmlRequest((IXmlGameRequest) request));
        } else if (request instanceof IPartialXmlGameRequest) {
            wrapAndSend((IPartialXmlGameRequest) request);
        } else {
            throw new UnsupportedOperationException("This module only supports IXmlGameRequest or IPartialXmlGameRequest");
        }
    }
}
