/*
 * Reads a maximum then a minimum bet as little-endian unsigned ints, 8 bytes, and writes them as
 * maxBet and minBet attributes on the caller's open element.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class LimitsInfo implements IWriteXml
{
    private UInteger maxBet;
    private UInteger minBet;

    public LimitsInfo()
    {
    }

    public static int sizeOf()
    {
        return 8;
    }

    public void read(BufferedSource source) throws IOException
    {
        maxBet = UInteger.valueOf(source.readIntLe());
        minBet = UInteger.valueOf(source.readIntLe());
    }

    /**
     * read must come first, since both limits stay null until it runs.
     */
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb.attribute("maxBet", maxBet.toString())
          .attribute("minBet", minBet.toString());
    }
}
