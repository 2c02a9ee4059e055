/*
 * Carries a player's money figures: winnings and balance come from the binary record, while chip
 * size and insurance bet are supplied by callers through setters, and writeXml emits whichever of
 * the four are set as attributes of a Financial element.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class FinancialInfo implements IWriteXml
{
    private UInteger winnings;
    private UInteger balance;
    private UInteger chipSize;
    private UInteger insBet;

    public FinancialInfo()
    {
    }

    /**
     * Only winnings and balance are on the wire, two 4-byte integers, hence 8.
     */
    public static int sizeOf()
    {
        return 8;
    }

    /**
     * Winnings precede balance in the record; each is read little-endian and kept as unsigned, so
     * bytes FF FF FF FF become 4294967295.
     */
    public void read(BufferedSource source) throws IOException
    {
        winnings = UInteger.valueOf(source.readIntLe());
        balance = UInteger.valueOf(source.readIntLe());
    }

    public void setChipSize(UInteger chipSize)
    {
        this.chipSize = chipSize;
    }

    public UInteger getWinnings()
    {
        return winnings;
    }

    public void setInsBet(UInteger insBet)
    {
        this.insBet = insBet;
    }

    public UInteger getBalance()
    {
        return balance;
    }

    public void setBalance(UInteger balance)
    {
        this.balance = balance;
    }

    public void setWinnings(UInteger winnings)
    {
        this.winnings = winnings;
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        // Null fields are skipped, so a field that was neither read nor set produces no attribute
        // rather than failing.
        xb.element("Financial");
        if(chipSize != null)
            xb.attribute("ChipSize", chipSize.toString());
        if(insBet != null)
            xb.attribute("InsBet", insBet.toString());
        if(balance != null)
            xb.attribute("Balance", balance.toString());
        if(winnings != null)
            xb.attribute("Winnings", winnings.toString());

        xb.up();
    }
}
