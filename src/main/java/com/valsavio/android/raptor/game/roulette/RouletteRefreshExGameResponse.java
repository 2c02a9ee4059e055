/*
 * Turns a RefreshEx packet body into an XML document. parse first makes sure the whole fixed-size
 * body is buffered, then reads every field in wire order. It then builds a Pkt root holding the
 * verb, plus a Response with Financial, Spin and GameConfig elements. The first 815 bytes have the
 * same layout as a Refresh body, followed by twenty more 4-byte limits per bet type and per table.
 * The constructor is private, so parse is the only way to get an instance, and an XML build
 * failure reaches the caller as an IOException.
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

public class RouletteRefreshExGameResponse
        extends RouletteGameResponse
{
    //region Fields
    private static final Logger LOG = LoggerFactory.getLogger(RouletteRefreshExGameResponse.class);
    //endregion

    //region Constructors
    private RouletteRefreshExGameResponse( @Nonnull String payload )
    {
        // The packet type is fixed here, and parse writes the verb from the same RefreshEx value,
        // so the two must stay in agreement.
        super(RoulettePacketType.RefreshEx, payload);
    }
    //endregion

    public static RouletteRefreshExGameResponse parse( final BufferedSource source ) throws IOException
    {
        // Rejects a null source before require is called on it.
        Guard.againstNull(source, "source");

        // Okio's require waits until this many bytes are buffered and throws EOFException if the
        // stream ends first. A short body therefore fails before any field is read, and the reads
        // below cannot run out partway through.
        source.require(sizeOf());

        final RoulettePacketType type = RoulettePacketType.RefreshEx;

        // One unsigned 4-byte amount per bet area, 157 in all, kept in bet-area order for the
        // LastBet attribute.
        List<UInteger> lastBetList = new LinkedList<UInteger>();
        for (int i=0; i < RouletteConstants.ROULETTE_BET_COUNT; i++) {
          lastBetList.add(UInteger.valueOf(source.readIntLe()));            // last_Bet
        }
        // The win position is a single byte at body offset 628, so the win amount after it starts
        // at offset 629.
        byte winPos = source.readByte();                                    // win_Pos
        UInteger winAmt = UInteger.valueOf(source.readIntLe());             // win_Amt
        UInteger balance = UInteger.valueOf(source.readIntLe());            // balance
        // One byte per bet area, 157 bytes in all, boxed by asList so they can be joined.
        List<Byte> winBetArea = asList(source.readByteArray(RouletteConstants.ROULETTE_BET_COUNT));
                                                                            // win_BetArea
        UInteger maxBet  = UInteger.valueOf(source.readIntLe());            // max_Bet
        // The wire puts max_Bet before min_Bet, while the XML lists MinBet first, so these reads
        // must keep wire order whatever the attribute order is.
        UInteger minBet = UInteger.valueOf(source.readIntLe());             // min_Bet
        UInteger minInc = UInteger.valueOf(source.readIntLe());             // min_Inc
        // The nine group bytes end the part shared with the Refresh layout at offset 815. The
        // twenty limits read below fill the remaining 80 bytes.
        List<Byte> maxBetGroup = asList(source.readByteArray(RouletteConstants.ROULETTE_GROUP_COUNT));   // maxBet_Group

        UInteger minBetOutside = UInteger.valueOf(source.readIntLe());         // minBet_Outside
        UInteger minBetDozenOrColumn = UInteger.valueOf(source.readIntLe());   // minBet_DozenOrColumn
        UInteger minBetStraightUp = UInteger.valueOf(source.readIntLe());      // minBet_StraightUp
        UInteger minBetSplit = UInteger.valueOf(source.readIntLe());           // minBet_Split
        UInteger minBetStreet = UInteger.valueOf(source.readIntLe());          // minBet_Street
        UInteger minBetSquare = UInteger.valueOf(source.readIntLe());          // minBet_Square
        UInteger minBetTopLine = UInteger.valueOf(source.readIntLe());         // minBet_TopLine

        UInteger minBetLine = UInteger.valueOf(source.readIntLe());            // minBet_Line
        UInteger minBetBasket = UInteger.valueOf(source.readIntLe());          // minBet_Basket
        UInteger maxBetOutside = UInteger.valueOf(source.readIntLe());         // maxBet_Outside
        UInteger maxBetDozenOrColumn = UInteger.valueOf(source.readIntLe());   // maxBet_DozenOrColumn
        UInteger maxBetStraightUp = UInteger.valueOf(source.readIntLe());      // maxBet_StraightUp
        UInteger maxBetSplit = UInteger.valueOf(source.readIntLe());           // maxBet_Split
        UInteger maxBetStreet = UInteger.valueOf(source.readIntLe());          // maxBet_Street

        UInteger maxBetSquare = UInteger.valueOf(source.readIntLe());          // maxBet_Square
        UInteger maxBetTopLine = UInteger.valueOf(source.readIntLe());         // maxBet_TopLine
        UInteger maxBetLine = UInteger.valueOf(source.readIntLe());            // maxBet_Line
        UInteger maxBetBasket = UInteger.valueOf(source.readIntLe());          // maxBet_Basket
        // The two table-wide limits close the body, the last one ending at offset 895.
        UInteger minTableBet = UInteger.valueOf(source.readIntLe());           // min_TableBet
        UInteger maxTableBet = UInteger.valueOf(source.readIntLe());           // max_TableBet

        try {
            // Each child of Response is closed with up() right after its attributes, which makes
            // Financial, Spin and GameConfig siblings rather than nested in one another.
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
              // GameConfig carries the base limits, the group bytes and then all twenty per-type
              // and table limits, each as the decimal text of its unsigned value.
              b.element("GameConfig").attribute("MinBet",  minBet.toString())
                      .attribute("MaxBet",  maxBet.toString())
                      .attribute("MinInc",  minInc.toString())
                      .attribute("MaxBetGroup",  StringUtils.join(",", maxBetGroup))
                      .attribute("MinBetOutside",  minBetOutside.toString())
                      .attribute("MinBetDozenOrColumn",  minBetDozenOrColumn.toString())
                      .attribute("MinBetStraightUp",  minBetStraightUp.toString())
                      .attribute("MinBetSplit",  minBetSplit.toString())
                      .attribute("MinBetStreet",  minBetStreet.toString())
                      .attribute("MinBetSquare", minBetSquare.toString())
                      .attribute("MinBetTopLine", minBetTopLine.toString())
                      .attribute("MinBetLine", minBetLine.toString())
                      .attribute("MinBetBasket", minBetBasket.toString())
                      .attribute("MaxBetOutside", maxBetOutside.toString())
                      .attribute("MaxBetDozenOrColumn", maxBetDozenOrColumn.toString())
                      .attribute("MaxBetStraightUp", maxBetStraightUp.toString())
                      .attribute("MaxBetSplit", maxBetSplit.toString())
                      .attribute("MaxBetStreet", maxBetStreet.toString())
                      .attribute("MaxBetSquare", maxBetSquare.toString())
                      .attribute("MaxBetTopLine", maxBetTopLine.toString())
                      .attribute("MaxBetLine", maxBetLine.toString())
                      .attribute("MaxBetBasket", maxBetBasket.toString())
                      .attribute("MinTableBet", minTableBet.toString())
                      .attribute("MaxTableBet", maxTableBet.toString())
                      .up();
            String xml = b.toXmlString();

            return new RouletteRefreshExGameResponse(xml);
        } catch ( XMLStreamException e ) {
            // The XMLStreamException is logged and wrapped with its cause, so callers of parse
            // deal with IOException alone.
            LOG.error("Translation Error", e);
            throw new IOException("Translation Error", e);
        }
    }

    //region Public Static Methods
    public static int sizeOf()
    {
        // Sums the body layout. 157 × 4 = 628 for last bets, plus 1 for the win position, 8 for
        // win amount and balance, 157 win-area bytes, 12 for max, min and increment, and 9 group
        // bytes gives 815. Adding 20 × 4 = 80 for the remaining limits gives 895. Each term must
        // match one read in parse, in the same order.
        return
               Integer.SIZE / Byte.SIZE * RouletteConstants.ROULETTE_BET_COUNT      // last_Bet
               +1                                                                    // win_Pos
               +Integer.SIZE / Byte.SIZE                                             // win_Amt
               +Integer.SIZE / Byte.SIZE                                             // balance
               +RouletteConstants.ROULETTE_BET_COUNT                                 // win_BetArea
               +Integer.SIZE / Byte.SIZE                                             // max_Bet
               +Integer.SIZE / Byte.SIZE                                             // min_Bet
               +Integer.SIZE / Byte.SIZE                                             // min_Inc
               +RouletteConstants.ROULETTE_GROUP_COUNT                               // maxBet_Group

               +Integer.SIZE / Byte.SIZE                                             // minBet_Outside
               +Integer.SIZE / Byte.SIZE                                             // minBet_DozenOrColumn
               +Integer.SIZE / Byte.SIZE                                             // minBet_StraightUp
               +Integer.SIZE / Byte.SIZE                                             // minBet_Split
               +Integer.SIZE / Byte.SIZE                                             // minBet_Street
               +Integer.SIZE / Byte.SIZE                                             // minBet_Square
               +Integer.SIZE / Byte.SIZE                                             // minBet_TopLine

               +Integer.SIZE / Byte.SIZE                                             // minBet_Line
               +Integer.SIZE / Byte.SIZE                                             // minBet_Basket
               +Integer.SIZE / Byte.SIZE                                             // maxBet_Outside
               +Integer.SIZE / Byte.SIZE                                             // maxBet_DozenOrColumn
               +Integer.SIZE / Byte.SIZE                                             // maxBet_StraightUp
               +Integer.SIZE / Byte.SIZE                                             // maxBet_Split
               +Integer.SIZE / Byte.SIZE                                             // maxBet_Street

               +Integer.SIZE / Byte.SIZE                                             // maxBet_Square
               +Integer.SIZE / Byte.SIZE                                             // maxBet_TopLine
               +Integer.SIZE / Byte.SIZE                                             // maxBet_Line
               +Integer.SIZE / Byte.SIZE                                             // maxBet_Basket
               +Integer.SIZE / Byte.SIZE                                             // min_TableBet
               +Integer.SIZE / Byte.SIZE;                                            // max_TableBet
    }
    //endregion Public Static Methods
}
