/*
 * Parses a stay reply made of a financial block followed by a dealer block and emits it with the
 * Stay verb, with the dealer first in the XML. parse does not call require, so it reads straight
 * from the source instead of checking for sizeOf bytes up front.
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

public class BlackjackStayGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackStayGameResponse.class);

    public BlackjackStayGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.Stay, xml);
    }

    public static BlackjackStayGameResponse parse(BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");

        FinancialInfo mFinancial = new FinancialInfo();
        // Financial must be read before dealer, matching the wire order and the sum in sizeOf.
        mFinancial.read(source);

        DealerInfo mDealer = new DealerInfo();
        mDealer.read(source);

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.Stay.getVerb()).up();
            pktXml.element("Response");
            pktXml.write(mDealer);
            pktXml.write(mFinancial);
            String xml = pktXml.toXmlString();

            return new BlackjackStayGameResponse(xml);
        } catch (XMLStreamException e) {
            // XML builder errors are logged and rethrown as IOException, the only checked
            // exception parse declares.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return FinancialInfo.sizeOf() + DealerInfo.sizeOf();
    }
}
