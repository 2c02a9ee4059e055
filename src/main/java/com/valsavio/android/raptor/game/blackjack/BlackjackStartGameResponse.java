/*
 * Parses the opening deal: one dealer card, the player data and the insurance bet. It emits XML
 * with the Start verb, with the dealer hand wrapped in a Dealer element. sizeOf is two player
 * blocks plus 2 dealer bytes plus a 4-byte bet, and require checks all of it before reading.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlackjackStartGameResponse extends BlackjackGameResponse {

    private static final Logger LOG = LoggerFactory.getLogger(BlackjackStartGameResponse.class);

    public BlackjackStartGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.Start, xml);
    }

    public static BlackjackGameResponse parse(BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());


        // Dealer
        HandInfo mDealer = new HandInfo("Hand1");
        // readCard consumes two bytes, id then score, and goes through addCard, so the dealer
        // hand's card count becomes 1.
        mDealer.readCard(source);

        // Player
        SingleHandPlayerInfo mPlayer = new SingleHandPlayerInfo();
        mPlayer.read(source);
        // Both player blocks that sizeOf counts are consumed here, and each read goes into the
        // same SingleHandPlayerInfo.
        mPlayer.read(source);

        FinancialInfo mFinancial = new FinancialInfo();
        // Only the insurance bet is set on this financial block; it is a little-endian 32-bit
        // value kept as unsigned.
        mFinancial.setInsBet(UInteger.valueOf(source.readIntLe()));

        // Generate XML
        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.Start.getVerb()).up();
            pktXml.element("Response");

            // Dealer Stuff
            pktXml.element("Dealer").write(mDealer).up();

            // Player Stuff
            pktXml.write(mPlayer);

            // Financial Stuff
            pktXml.write(mFinancial);

            String xml = pktXml.toXmlString();

            return new BlackjackStartGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return SingleHandPlayerInfo.sizeOf() * 2 + 2 + 4;
    }
}
