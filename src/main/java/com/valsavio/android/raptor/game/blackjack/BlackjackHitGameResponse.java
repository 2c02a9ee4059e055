/*
 * Turns a binary hit reply into XML. parse checks that one player block is buffered, reads it into
 * a SingleHandPlayerInfo, and writes a Pkt document whose Id carries the caller's verb and whose
 * Response holds the player. The packet type comes from the caller, so this one class serves
 * whichever packet type it is given.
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

public class BlackjackHitGameResponse extends BlackjackGameResponse {
    private static final Logger LOG = LoggerFactory.getLogger(BlackjackHitGameResponse.class);

    public BlackjackHitGameResponse(BlackjackPacketType packetType, @Nonnull String xml) {
        super(packetType, xml);
    }

    public static BlackjackHitGameResponse parse(BlackjackPacketType packetType, @Nonnull BufferedSource source) throws IOException {
        Guard.againstNull(source, "source");
        // require fails before anything is consumed when fewer than sizeOf bytes are available, so
        // the reads below start only once the whole player block is buffered.
        source.require(sizeOf());

        SingleHandPlayerInfo mPlayer = new SingleHandPlayerInfo();
        mPlayer.read(source);

        try {
            XmlBuilder pktXml = XmlBuilder.create("Pkt");
            XmlBuilder id = pktXml.element("Id");
            id.attribute("verb", packetType.getVerb()).up();
            pktXml.element("Response");
            pktXml.write(mPlayer);
            String xml = pktXml.toXmlString();

            return new BlackjackHitGameResponse(packetType, xml);
        } catch (XMLStreamException e) {
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf() {
        return SingleHandPlayerInfo.sizeOf();
    }
}
