/*
 * Reads one 4-byte little-endian unsigned winnings value and writes it as a winnings attribute on
 * the caller's open element; read must run before writeXml, as the field is null until then.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class WinningsInfo implements IWriteXml {
    private UInteger winnings;

    public static int sizeOf()
    {
        return 4;
    }

    public void read(BufferedSource source) throws IOException
    {
        winnings = UInteger.valueOf(source.readIntLe());
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb.attribute("winnings", winnings.toString());
    }
}
