/*
 * Builds the reply for the Insurance verb, which carries no payload: parse reads nothing from the
 * source and produces a Pkt document with the verb's Id and an empty Response.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackjackInsuranceGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackInsuranceGameResponse.class);

    public BlackjackInsuranceGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.Insurance, xml);
    }

    /**
     * The source is only checked for null. Nothing is consumed, so any following bytes stay in the
     * source for the next reader. The declared return type is the base BlackjackGameResponse.
     */
    public static BlackjackGameResponse parse(@Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.Insurance.getVerb()).up();
            pktXml.element("Response");
            String xml = pktXml.toXmlString();

            return new BlackjackInsuranceGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return 0;
    }
}
