/*
 * Turns a Refresh packet body of 815 bytes into XML. parse waits for the whole body, then reads
 * last bets, win position, win amount, balance, winning areas and base bet limits in wire order.
 * It builds a Pkt document whose Response holds Financial, Spin and GameConfig elements. Compared
 * with the RefreshEx parser, GameConfig here has only MinBet, MaxBet, MinInc and MaxBetGroup.
 */
package com.valsavio.android.raptor.game.roulette;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.RoulettePacketType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;

import okio.BufferedSource;

import org.joou.UInteger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouletteRefreshGameResponse
        extends RouletteGameResponse
{
    //region Fields
    private static final Logger LOG = LoggerFactory.getLogger(RouletteRefreshGameResponse.class);
    //endregion

    //region Constructors
    private RouletteRefreshGameResponse( @Nonnull String payload )
    {
        // The packet type is fixed here and matches the verb that parse writes from the same
        // Refresh value.
        super(RoulettePacketType.Refresh, payload);
    }
    //endregion

    //region Public Static Methods
    public static RouletteRefreshGameResponse parse( final BufferedSource source ) throws IOException
    {
        // Rejects a null source before any read.
        Guard.againstNull(source, "source");

        // require throws EOFException if the stream ends before 815 bytes are buffered, so no
        // partial body is ever parsed.
        source.require(sizeOf());

        final RoulettePacketType type = RoulettePacketType.Refresh;

        // 157 unsigned amounts, kept in bet-area order.
        List<UInteger> lastBetList = new LinkedList<UInteger>();
        for (int i=0; i < RouletteConstants.ROULETTE_BET_COUNT; i++) {
          lastBetList.add(UInteger.valueOf(source.readIntLe()));                // last_Bet
        }
        // A single signed byte at offset 628, which leaves every later int at an odd offset within
        // the body.
        byte winPos = source.readByte();                                        // win_Pos
        UInteger winAmt = UInteger.valueOf(source.readIntLe());                 // win_Amt
        UInteger balance = UInteger.valueOf(source.readIntLe());                // balance
        List<Byte> winBetArea = asList(source.readByteArray(RouletteConstants.ROULETTE_BET_COUNT));
                                                                                // win_BetArea
        UInteger maxBet  = UInteger.valueOf(source.readIntLe());                // max_Bet
        // max_Bet comes before min_Bet on the wire, so the read order here differs from the XML
        // attribute order.
        UInteger minBet = UInteger.valueOf(source.readIntLe());                 // min_Bet
        UInteger minInc = UInteger.valueOf(source.readIntLe());                 // min_Inc
        // The nine group bytes finish the body, and nothing is read beyond sizeOf() bytes.
        List<Byte> maxBetGroup = asList(source.readByteArray(RouletteConstants.ROULETTE_GROUP_COUNT));   // maxBet_Group
        try {
            XmlBuilder b = XmlBuilder.create("Pkt");
            b.element("Id").attribute("verb", type.getVerb()).up();
            b.element("Response");
            b.element("Financial").attribute("Balance", balance.toString())
                    .attribute("WinAmt",  winAmt.toString())
                    .attribute("LastBet", StringUtils.join(",",lastBetList))
                    .up();
              b.element("Spin").attribute("WinPos",  winPos)
                    .attribute("WinBetArea",  StringUtils.join(",", winBetArea))
                    .up();
            // GameConfig writes each unsigned limit as its decimal text and the group bytes as one
            // comma-joined value.
            b.element("GameConfig").attribute("MinBet",  minBet.toString())
                    .attribute("MaxBet",  maxBet.toString())
                    .attribute("MinInc",  minInc.toString())
                    .attribute("MaxBetGroup",  StringUtils.join(",", maxBetGroup))
                    .up();
            String xml = b.toXmlString();

            return new RouletteRefreshGameResponse(xml);
        } catch ( XMLStreamException e ) {
            // The XML build failure is logged, then passed on as an IOException with its cause
            // attached.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf()
    {
        // 628 + 1 + 4 + 4 + 157 + 4 + 4 + 4 + 9 = 815 bytes, with each term paired with one read
        // in parse, in the same order.
        return
               Integer.SIZE / Byte.SIZE * RouletteConstants.ROULETTE_BET_COUNT      // last_Bet
               +1                                                                    // win_Pos
               +Integer.SIZE / Byte.SIZE                                             // win_Amt
               +Integer.SIZE / Byte.SIZE                                             // balance
               +RouletteConstants.ROULETTE_BET_COUNT                                 // win_BetArea
               +Integer.SIZE / Byte.SIZE                                             // max_Bet
               +Integer.SIZE / Byte.SIZE                                             // min_Bet
               +Integer.SIZE / Byte.SIZE                                             // min_Inc
               +RouletteConstants.ROULETTE_GROUP_COUNT;                              // maxBet_Group
    }
    //endregion Public Static Methods
}
