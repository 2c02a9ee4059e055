/*
 * Turns a US roulette Refresh body into XML using the same steps and element layout as the
 * standard Refresh parser, but sized by the US counts: 161 bet areas and 9 groups, 835 bytes in
 * all. parse reads last bets, win position, win amount, balance, winning areas and base limits in
 * wire order. It then builds Pkt with an Id and a Response holding Financial, Spin and GameConfig.
 */
package com.valsavio.android.raptor.game.roulette;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.USRoulettePacketType;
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

public class USRouletteRefreshGameResponse
        extends USRouletteGameResponse
{
    //region Fields
    private static final Logger LOG = LoggerFactory.getLogger(USRouletteRefreshGameResponse.class);
    //endregion

    //region Constructors
    private USRouletteRefreshGameResponse( @Nonnull String payload )
    {
        // The packet type is fixed here and matches the verb that parse writes from the same
        // USR_Refresh value.
        super(USRoulettePacketType.USR_Refresh, payload);
    }
    //endregion

    //region Public Static Methods
    public static USRouletteRefreshGameResponse parse( final BufferedSource source ) throws IOException
    {
        // Rejects a null source before require is called on it.
        Guard.againstNull(source, "source");

        // require throws EOFException if the stream ends before 835 bytes are buffered, so the
        // reads below never run short.
        source.require(sizeOf());

        final USRoulettePacketType type = USRoulettePacketType.USR_Refresh;

        List<UInteger> lastBetList = new LinkedList<UInteger>();
        // 161 unsigned amounts, four more than the standard table, kept in bet-area order.
        for (int i=0; i < RouletteConstants.USROULETTE_BET_COUNT; i++) {
          lastBetList.add(UInteger.valueOf(source.readIntLe()));
        }
        // The win position is one byte at offset 644, right after the last-bet amounts.
        byte winPos = source.readByte();
        UInteger winAmt = UInteger.valueOf(source.readIntLe());
        UInteger balance = UInteger.valueOf(source.readIntLe());

        // One byte per bet area, 161 in all, boxed so they can be joined into WinBetArea.
        List<Byte> winBetArea = asList(source.readByteArray(RouletteConstants.USROULETTE_BET_COUNT));
                                                                            // win_BetArea
        UInteger maxBet  = UInteger.valueOf(source.readIntLe());
        // max_Bet comes before min_Bet on the wire, so these reads must keep that order even
        // though the XML lists MinBet first.
        UInteger minBet = UInteger.valueOf(source.readIntLe());
        UInteger minInc = UInteger.valueOf(source.readIntLe());
        // The nine group bytes end the body at offset 835.
        List<Byte> maxBetGroup = asList(source.readByteArray(RouletteConstants.USROULETTE_GROUP_COUNT));   //maxBet_group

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
              // GameConfig writes each unsigned limit as its decimal text, plus the group bytes as
              // one comma-joined value.
              b.element("GameConfig")
                     .attribute("MinBet",  minBet.toString())
                      .attribute("MaxBet",  maxBet.toString())
                      .attribute("MinInc",  minInc.toString())
                      .attribute("MaxBetGroup", StringUtils.join(",", maxBetGroup) )
                      .up();
            String xml = b.toXmlString();

            return new USRouletteRefreshGameResponse(xml);
        } catch ( XMLStreamException e ) {
            LOG.error("Translation Error", e);
            // The XML build failure is logged, then passed on as an IOException with its cause
            // attached.
            throw new IOException("Translation Error", e);
        }
    }

    public static int sizeOf()
    {
        // 161 × 4 = 644, plus 1 + 4 + 4, plus 161 area bytes, plus 12 for max, min and increment,
        // plus 9 group bytes: 835 bytes, with one term per read in parse.
        return
                Integer.SIZE / Byte.SIZE * RouletteConstants.USROULETTE_BET_COUNT             // last_Bet
                +1                                                                             // win_Pos
                +Integer.SIZE / Byte.SIZE                                                      // win_Amt
                +Integer.SIZE / Byte.SIZE                                                      // balance
                +RouletteConstants.USROULETTE_BET_COUNT                                        // win_BetArea
                +Integer.SIZE / Byte.SIZE                                                      // max_Bet
                +Integer.SIZE / Byte.SIZE                                                      // min_Bet
                +Integer.SIZE / Byte.SIZE                                                      // min_Inc
                +RouletteConstants.USROULETTE_GROUP_COUNT;                                     // maxBet_group
    }
    //endregion Public Static Methods
}
