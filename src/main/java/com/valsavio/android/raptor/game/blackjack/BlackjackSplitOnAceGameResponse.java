/*
 * Parses a split-on-ace reply: one card and score per hand, then a financial block and a dealer
 * block, all checked up front by a single require of sizeOf bytes. The XML, under the SplitOnAce
 * verb, lists dealer, hand pair and financial, which is not the order they are read.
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

public class BlackjackSplitOnAceGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackSplitOnAceGameResponse.class);

    public BlackjackSplitOnAceGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.SplitOnAce, xml);
    }

    public static BlackjackSplitOnAceGameResponse parse(@Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());

        HandPairInfo mHandPair = new HandPairInfo();
        // Two bytes per hand, id then score, evaluated left to right; these four bytes are the
        // leading 4 in sizeOf.
        mHandPair.getFirstHand().addCard(source.readByte(), source.readByte());
        mHandPair.getSecondHand().addCard(source.readByte(), source.readByte());

        // The financial block must be read before the dealer block to match the wire layout; the
        // XML order below does not affect what is consumed.
        FinancialInfo mFinancial = new FinancialInfo();
        mFinancial.read(source);

        DealerInfo mDealer = new DealerInfo();
        mDealer.read(source);

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.SplitOnAce.getVerb()).up();
            pktXml.element("Response");
            pktXml.write(mDealer);
            pktXml.write(mHandPair);
            pktXml.write(mFinancial);
            String xml = pktXml.toXmlString();

            return new BlackjackSplitOnAceGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return 4 + FinancialInfo.sizeOf() + DealerInfo.sizeOf();
    }
}
