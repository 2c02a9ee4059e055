/*
 * Turns a 166-byte Spin packet body into XML. parse waits for the whole body and reads the win
 * position, win amount, balance and 157 winning-area bytes. It then builds a Pkt document whose
 * Response holds Financial and Spin elements. This body has no last bets or limits, so Financial
 * carries only Balance and WinAmt and there is no GameConfig.
 */
package com.valsavio.android.raptor.game.roulette;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouletteSpinGameResponse
        extends RouletteGameResponse
{
    //region Fields
    private static final Logger LOG = LoggerFactory.getLogger(RouletteSpinGameResponse.class);
    //endregion

    //region Constructors
    private RouletteSpinGameResponse( @Nonnull String payload )
    {
        // The packet type is fixed here and matches the verb that parse writes.
        super(RoulettePacketType.Spin, payload);
    }
    //endregion

    public static RouletteSpinGameResponse parse( final BufferedSource source ) throws IOException
    {
        Guard.againstNull(source, "source");

        // require throws EOFException if fewer than 166 bytes arrive, before any field is read.
        source.require(sizeOf());

        final RoulettePacketType type = RoulettePacketType.Spin;

        // Here the win position sits at offset 0, whereas in the refresh bodies it follows the 628
        // bytes of last-bet amounts.
        byte winPos = source.readByte();
        UInteger winAmt = UInteger.valueOf(source.readIntLe());
        UInteger balance = UInteger.valueOf(source.readIntLe());

        // One byte per bet area, boxed so the list can be joined with commas into WinBetArea.
        List<Byte> winBetArea = asList(source.readByteArray(RouletteConstants.ROULETTE_BET_COUNT));

        try {
            XmlBuilder b = XmlBuilder.create("Pkt");
            b.element("Id").attribute("verb", type.getVerb()).up();
            b.element("Response");
            b.element("Financial").attribute("Balance", balance.toString())
                    .attribute("WinAmt", winAmt.toString())
                    .up();
            b.element("Spin").attribute("WinPos",  winPos)
                    .attribute("WinBetArea",  StringUtils.join(",", winBetArea))
                    .up();
            String xml = b.toXmlString();

            return new RouletteSpinGameResponse(xml);
        } catch ( XMLStreamException e ) {
            // The XML build failure is logged, then passed on as an IOException with its cause
            // attached.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    //region Public Static Methods
    public static int sizeOf()
    {
        // 1 + 4 + 4 + 157 = 166 bytes, matching the four reads in parse in the same order.
        return
        1                                                                          // win_Pos
        + Integer.SIZE / Byte.SIZE                                                 // win_Amt
        + Integer.SIZE / Byte.SIZE                                                 // balance
        + RouletteConstants.ROULETTE_BET_COUNT;                                    // win_BetArea
    }
    //endregion Public Static Methods
}
