/*
 * Reads a single 4-byte little-endian unsigned bet and writes it as a betValue attribute on
 * whatever element the caller has open.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class BetValueInfo implements IWriteXml
{
    private UInteger betValue;

    public BetValueInfo()
    {
    }

    public static int sizeOf()
    {
        return 4;
    }

    public void read(BufferedSource source) throws IOException
    {
        betValue = UInteger.valueOf(source.readIntLe());
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        // read must run first; until then betValue is null and toString fails.
        xb.attribute("betValue", betValue.toString());
    }
}
