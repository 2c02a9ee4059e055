/*
 * Builds a game response by decoding a binary GameInfo record and translating it into an XML
 * packet held by the XmlGameResponse base; the packet type given to parse is kept for
 * getPacketType.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IMultiHandBlackjackGameResponse;
import com.valsavio.android.raptor.game.MultiHandBlackjackPacketType;
import com.valsavio.android.raptor.game.XmlGameResponse;
import com.valsavio.android.util.Guard;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiHandBlackjackGameResponse extends
        XmlGameResponse implements IMultiHandBlackjackGameResponse
{
    private static final Logger LOG =
            LoggerFactory.getLogger(MultiHandBlackjackGameResponse.class);

    private final MultiHandBlackjackPacketType mPacketType;

    public MultiHandBlackjackGameResponse(MultiHandBlackjackPacketType packetType, @Nonnull String xml)
    {
        super(xml);

        mPacketType = packetType;
    }

    /**
     * The response is exactly one GameInfo record.
     */
    static int sizeOf()
    {
        return GameInfo.sizeOf();
    }

    public static MultiHandBlackjackGameResponse parse(
            MultiHandBlackjackPacketType packetType, BufferedSource source) throws IOException
    {
        Guard.againstNull(source, "source");
        // Buffers the whole GameInfo record first, so a short source fails with EOFException
        // before decoding.
        source.require(sizeOf());

        GameInfo gameInfo = new GameInfo();
        gameInfo.read(source);

        try
        {
            XmlBuilder xb = XmlBuilder.create("Pkt");
            // Both the verb and Inverb attributes carry the same packetType verb.
            xb.element("Id").attribute("verb", packetType.getVerb())
                .attribute("Inverb", packetType.getVerb()).up();
            xb.element("Response");
            xb.write(gameInfo);
            String xml = xb.toXmlString();

            return new MultiHandBlackjackGameResponse(packetType, xml);
        }
        catch (XMLStreamException e)
        {
            // Translation failures are logged and rethrown as IOException, so callers handle one
            // exception type for both reading and translating.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    @Override
    public MultiHandBlackjackPacketType getPacketType()
    {
        return mPacketType;
    }
}
