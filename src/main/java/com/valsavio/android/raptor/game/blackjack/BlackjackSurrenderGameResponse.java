/*
 * Parses a surrender reply that holds only a financial block and emits it as XML under the
 * Surrender verb. require makes sure the whole block is buffered before FinancialInfo.read runs,
 * and sizeOf is exactly that block's size.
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

public class BlackjackSurrenderGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackSurrenderGameResponse.class);

    public BlackjackSurrenderGameResponse(@Nonnull String xml) {
        super(BlackjackPacketType.Surrender, xml);

    }

    /**
     * The declared return type is the base BlackjackGameResponse, though every successful path
     * builds a BlackjackSurrenderGameResponse; XML errors are logged and rethrown as IOException.
     */
    public static BlackjackGameResponse parse(@Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        source.require(sizeOf());

        FinancialInfo mFinancial = new FinancialInfo();
        mFinancial.read(source);

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            pktXml.element("Id").attribute("verb", BlackjackPacketType.Surrender.getVerb()).up();
            pktXml.element("Response");
            // The financial data goes inside Response, because element() leaves the builder in the
            // element it opens, as the up() after Id shows.
            pktXml.write(mFinancial);
            String xml = pktXml.toXmlString();

            return new BlackjackSurrenderGameResponse(xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return FinancialInfo.sizeOf();
    }
}
