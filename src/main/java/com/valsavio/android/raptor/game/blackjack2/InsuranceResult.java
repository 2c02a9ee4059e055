/*
 * Decodes the insurance outcome, a bet, an int result and winnings, 12 bytes in wire order, and
 * writes all three as attributes on the element the caller has open.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class InsuranceResult implements IWriteXml
{
    private BetValueInfo betValue = new BetValueInfo();
    private int result;
    private WinningsInfo winnings = new WinningsInfo();

    public InsuranceResult()
    {
    }

    public static int sizeOf()
    {
        return BetValueInfo.sizeOf() + 4 + WinningsInfo.sizeOf();
    }

    public void read(BufferedSource source) throws IOException
    {
        betValue.read(source);
        result = source.readIntLe();
        winnings.read(source);
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        // GameDetails2 opens the Insurance element before calling this, so these attributes land
        // beside the InsuranceSection flags.
        xb
            .write(betValue)
            .attribute("result", result)
            .write(winnings);
    }
}
