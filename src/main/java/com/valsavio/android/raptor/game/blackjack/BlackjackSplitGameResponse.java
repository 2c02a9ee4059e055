/*
 * Parses a three-byte split reply into a HandPairInfo and emits it under the Split verb. Only one
 * card id is sent, so both hands receive the same id, each with its own score.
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

public class BlackjackSplitGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackSplitGameResponse.class);

    public BlackjackSplitGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.Split, xml);
    }

    public static BlackjackSplitGameResponse parse(@Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());

        HandPairInfo mHandPair = new HandPairInfo();

        // The read order is id, first score, second score; the named locals keep that order
        // explicit because the id byte is used twice.
        byte firstCardId = source.readByte();
        byte firstCardScore = source.readByte();
        mHandPair.getFirstHand().addCard(firstCardId, firstCardScore);
        byte secondCardScore = source.readByte();
        mHandPair.getSecondHand().addCard(firstCardId, secondCardScore);

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.Split.getVerb()).up();
            pktXml.element("Response");
            pktXml.write(mHandPair);
            String xml = pktXml.toXmlString();

            return new BlackjackSplitGameResponse(xml);

        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    /**
     * One id byte and two score bytes, matching the three readByte calls; for example, bytes 5,
     * 10, 10 give each hand card 5 with score 10.
     */
    public static int sizeOf() {
        return 1 + 1 + 1;
    }
}
