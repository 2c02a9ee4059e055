/*
 * Decodes the 22-byte table configuration record and writes it as a GameConfig element holding the
 * bet limits, with a nested Rules element for the current hand and the doubled, surrendered and
 * split flags; seat and game counts are kept only for the getters.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class GameConfigInfo implements IWriteXml
{
    private int currentHand = 0;
    private int numSeats = 0;
    private int numGames = 0;
    private int hasDoubled = 0;
    private int hasSurrendered = 0;
    private int hasSplit = 0;
    private UInteger maxBet;
    private UInteger minBet;
    private UInteger minInc;

    public GameConfigInfo()
    {
        maxBet = UInteger.valueOf(0L);
        minBet = UInteger.valueOf(0L);
        minInc = UInteger.valueOf(0L);
    }

    /**
     * Six single bytes, four skipped bytes and three 4-byte limits: 6 + 4 + 12 = 22.
     */
    public static int sizeOf()
    {
        return 22;
    }

    public int getNumSeats()
    {
        return numSeats;
    }

    /**
     * readByte is signed, so a byte of 0xFF is stored as -1 rather than 255.
     */
    public void read(BufferedSource source) throws IOException
    {
        currentHand = source.readByte();
        numSeats = source.readByte();
        numGames = source.readByte();
        hasDoubled = source.readByte();
        hasSurrendered = source.readByte();
        hasSplit = source.readByte();
        // These four bytes sit between the flags and the limits and nothing from them is kept;
        // skipping them puts maxBet at offset 10.
        source.skip(4L);
        maxBet = UInteger.valueOf(source.readIntLe());
        minBet = UInteger.valueOf(source.readIntLe());
        minInc = UInteger.valueOf(source.readIntLe());
    }

    public int getNumGames()
    {
        return numGames;
    }

    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb
            .element("GameConfig")
            .attribute("MaxBet", maxBet.toString())
            .attribute("MinBet", minBet.toString())
            .attribute("MinInc", minInc.toString());
        xb
            .element("Rules")
            .attribute("CurrentHand", currentHand)
            .attribute("HasDoubled", hasDoubled)
            .attribute("HasSurrendered", hasSurrendered)
            .attribute("HasSplit", hasSplit).up();
        xb.up();
    }
}
