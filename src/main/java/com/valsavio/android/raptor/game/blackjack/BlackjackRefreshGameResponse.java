/*
 * Parses a full-state refresh reply into XML with the Refresh verb. The wire order is financial
 * block, dealer block, hand pair, chip size, insurance bet, then game config. The config is read
 * last but is then used to set each hand's insurance flag before the XML is written.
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

public class BlackjackRefreshGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackRefreshGameResponse.class);

    public BlackjackRefreshGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.Refresh, xml);

    }

    public static BlackjackRefreshGameResponse parse(BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());

        FinancialInfo mFinancial = new FinancialInfo();
        mFinancial.read(source);

        DealerInfo mDealer = new DealerInfo();
        mDealer.read(source);
        HandPairInfo mHands = new HandPairInfo();
        mHands.read(source);

        // Chip size and insurance bet are little-endian 32-bit values that sit between the hand
        // pair and the game config; they are the two 4-byte terms in sizeOf. They are stored on
        // the financial block read earlier, and UInteger.valueOf(int) keeps the bits as unsigned,
        // so a raw -1 becomes 4294967295.
        mFinancial.setChipSize(UInteger.valueOf(source.readIntLe()));
        mFinancial.setInsBet(UInteger.valueOf(source.readIntLe()));
        GameConfigInfo mGameConfig = new GameConfigInfo();
        mGameConfig.read(source);

        // Sync Insurance Flag
        mHands.getFirstHand().setInsurance(mGameConfig.getNumSeats());
        // These calls must follow mGameConfig.read: the first hand takes getNumSeats and the
        // second takes getNumGames.
        mHands.getSecondHand().setInsurance(mGameConfig.getNumGames());

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.Refresh.getVerb()).up();
            pktXml.element("Response");
            pktXml.write(mGameConfig);
            pktXml.write(mDealer);
            pktXml.write(mHands);
            pktXml.write(mFinancial);
            String xml = pktXml.toXmlString();

            return new BlackjackRefreshGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return FinancialInfo.sizeOf() + DealerInfo.sizeOf() + HandPairInfo.sizeOf() + 4 + 4 + GameConfigInfo.sizeOf();
    }
}
