/*
 * Parses a reply that carries a player block, a financial block and a dealer block, in that order,
 * and rebuilds it as XML whose Id verb comes from the caller's packet type. sizeOf sums the three
 * block sizes, so the single require call guards all three reads.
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

public class BlackjackHitStayGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackHitStayGameResponse.class);

    public BlackjackHitStayGameResponse(BlackjackPacketType packetType, @Nonnull String xml) {
        super(packetType, xml);
    }

    public static BlackjackHitStayGameResponse parse(BlackjackPacketType packetType, @Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());

        // These three reads must stay in this order, since each block is taken from the stream
        // where the previous one stopped.
        SingleHandPlayerInfo mPlayer = new SingleHandPlayerInfo();
        mPlayer.read(source);

        FinancialInfo mFinancial = new FinancialInfo();
        mFinancial.read(source);

        DealerInfo mDealer = new DealerInfo();
        mDealer.read(source);

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", packetType.getVerb()).up();
            pktXml.element("Response");
            // The XML order (dealer, player, financial) differs from the read order; moving these
            // writes changes only the document, not what is consumed.
            pktXml.write(mDealer);
            pktXml.write(mPlayer);
            pktXml.write(mFinancial);
            String xml = pktXml.toXmlString();

            return new BlackjackHitStayGameResponse(packetType, xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return SingleHandPlayerInfo.sizeOf() + FinancialInfo.sizeOf() + DealerInfo.sizeOf();
    }
}
