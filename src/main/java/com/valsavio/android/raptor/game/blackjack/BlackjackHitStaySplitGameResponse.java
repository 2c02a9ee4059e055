/*
 * Parses a four-byte split reply into one card per hand of a HandPairInfo and emits it as a Pkt
 * document with the HitStaySplit verb. Unlike the generic hit response, the packet type is fixed
 * by the constructor.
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

public class BlackjackHitStaySplitGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackHitStaySplitGameResponse.class);

    public BlackjackHitStaySplitGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.HitStaySplit, xml);
    }

    public static BlackjackHitStaySplitGameResponse parse(@Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());

        HandPairInfo mHandPair = new HandPairInfo();

        // Each line takes two bytes for one hand, card id then score; Java evaluates the arguments
        // left to right, so the first byte read is the id.
        mHandPair.getFirstHand().addCard(source.readByte(), source.readByte());
        mHandPair.getSecondHand().addCard(source.readByte(), source.readByte());

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.HitStaySplit.getVerb()).up();
            pktXml.element("Response");
            pktXml.write(mHandPair);
            String xml = pktXml.toXmlString();

            return new BlackjackHitStaySplitGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * Two bytes per hand for two hands, matching the four readByte calls in parse.
     */
    public static int sizeOf() {
        return 2 + 2;
    }
}
