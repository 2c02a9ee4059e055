/*
 * Decodes a table record, which is a nested round followed by two little-endian ints, and writes
 * it as a "Table" element with the round nested inside.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class GameInfo implements IWriteXml
{
    private int state;
    private int ruleSet;
    private RoundInfo round = new RoundInfo();

    GameInfo() {}

    public static int sizeOf()
    {
        // The round's size plus 4 bytes each for state and ruleSet.
        return RoundInfo.sizeOf() + Integer.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE;
    }

    public void read( BufferedSource source ) throws IOException
    {
        // Checking the full size first makes a short stream fail here with EOFException before any
        // field changes. RoundInfo.read then repeats a smaller check that is already met.
        source.require(sizeOf());
        round.read(source);
        // On the wire, state and ruleSet come after the round, even though the XML lists them
        // before it.
        state   = source.readIntLe();
        ruleSet = source.readIntLe();
    }

    @Override
    public void writeXml( XmlBuilder builder ) throws XMLStreamException
    {
        builder.element("Table")
            .attribute( "state", state )
            .attribute( "ruleSet", ruleSet )
            .write( round )
            .up();
    }
}
