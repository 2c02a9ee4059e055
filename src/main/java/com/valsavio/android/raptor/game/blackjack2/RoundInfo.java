/*
 * Decodes a round as six game records, then three unsigned money values, then three ints. It
 * writes them as a "Round" element that places the first game under Dealer and the following games
 * under Player. The numGames value read from the stream decides how many player games appear in
 * the XML, while the binary layout always holds six.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;
import java.util.LinkedList;

import okio.BufferedSource;

import org.joou.UInteger;

class RoundInfo implements IWriteXml
{
    private UInteger balance;
    private UInteger winnings;
    private UInteger betValue;
    private int numGames;
    private int activeGameIndex;
    private int state;
    private LinkedList<GameDetails2> games = new LinkedList<>();

    RoundInfo() {}

    public static int sizeOf()
    {
        // Six game records plus six 4-byte fields, that is GameDetails2.sizeOf() * 6 + 24.
        return GameDetails2.sizeOf() * 6
                + Integer.SIZE / Byte.SIZE
                + Integer.SIZE / Byte.SIZE
                + Integer.SIZE / Byte.SIZE
                + Integer.SIZE / Byte.SIZE
                + Integer.SIZE / Byte.SIZE
                + Integer.SIZE / Byte.SIZE;
    }

    public void read( BufferedSource source ) throws IOException
    {
        source.require(sizeOf());

        // Six records are read whatever numGames says. Because read appends to games without
        // clearing it, one read leaves six entries.
        for( int i = 0; i < 6; ++i ) {
            GameDetails2 temp = new GameDetails2();
            temp.read(source);
            this.games.add(temp);
        }

        // UInteger.valueOf(int) reads the bits as unsigned, so a raw -1 becomes 4294967295.
        balance          = UInteger.valueOf(source.readIntLe());
        winnings         = UInteger.valueOf(source.readIntLe());
        betValue         = UInteger.valueOf(source.readIntLe());
        numGames         = source.readIntLe();
        activeGameIndex  = source.readIntLe();
        state            = source.readIntLe();
    }

    @Override
    public void writeXml( XmlBuilder builder ) throws XMLStreamException
    {
        builder.element("Round")
                .attribute( "balance", balance.toString() )
                .attribute( "winnings", winnings.toString() )
                .attribute( "betValue", betValue.toString() )
                .attribute( "numGames", numGames )
                .attribute( "activeGameIndex", activeGameIndex)
                .attribute( "state", state);

        // Index 0 holds the dealer's game.
        builder.element("Dealer").write( games.get(0) ).up();
        builder.element("Player");

        // Player games are indexes 1 to numGames - 1. With numGames 3, the games at 1 and 2 are
        // written; with 0 or 1, Player stays empty. A numGames above 6 makes get throw
        // IndexOutOfBoundsException.
        for (int i = 1; i < numGames; ++i)
            builder.write( games.get(i) );

        builder.up();
    }
}
