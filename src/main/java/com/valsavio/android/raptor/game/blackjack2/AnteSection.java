/*
 * Groups the ante's bet value and its limits: read takes a 4-byte bet then the 8-byte limits, 12
 * bytes in all, and writeXml puts all three values as attributes on one Ante element.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class AnteSection implements IWriteXml
{
    private BetValueInfo betValue = new BetValueInfo();
    private LimitsInfo limits = new LimitsInfo();

    public AnteSection()
    {
    }

    public static int sizeOf()
    {
        return BetValueInfo.sizeOf() + LimitsInfo.sizeOf();
    }

    public void read(BufferedSource source) throws IOException
    {
        // Order matters here: the bet precedes the limits in the record.
        betValue.read(source);
        limits.read(source);
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb
            .element("Ante")
                .write(betValue)
                .write(limits)
            .up();
    }
}
