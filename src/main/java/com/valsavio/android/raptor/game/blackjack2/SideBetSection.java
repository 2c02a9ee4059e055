/*
 * Decodes the side bet block, limits, bet, an int result and winnings, 20 bytes in that order, and
 * writes them as attributes of one SideBet element.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class SideBetSection implements IWriteXml
{
    private LimitsInfo limits = new LimitsInfo();
    private BetValueInfo betValue = new BetValueInfo();
    private int sideBetResult;
    private WinningsInfo winnings = new WinningsInfo();

    public SideBetSection()
    {
    }

    public static int sizeOf()
    {
        return LimitsInfo.sizeOf() +
               BetValueInfo.sizeOf() +
               4 +
               WinningsInfo.sizeOf();
    }

    public void read(BufferedSource source) throws IOException
    {
        // This order must match the record: limits first, then bet, result and winnings; writeXml
        // may list them in another order since they are attributes.
        limits.read(source);
        betValue.read(source);
        sideBetResult = source.readIntLe();
        winnings.read(source);
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb
            .element("SideBet")
                .write(betValue)
                .write(limits)
                .attribute("sideBetResult", sideBetResult)
                .write(winnings)
            .up();
    }
}
