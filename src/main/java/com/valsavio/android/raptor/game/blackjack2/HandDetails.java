/*
 * Decodes one hand in wire order: cards, actions, a state int, results, then winnings. It writes
 * them under a "Hand" element in a different order.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class HandDetails implements IWriteXml
{
    private CardsInfo       cards       = new CardsInfo();
    private ActionSection   actions     = new ActionSection();
    private int             state;
    private HandResultInfo  result      = new HandResultInfo();
    private WinningsInfo    winnings    = new WinningsInfo();

    HandDetails() {}

    public static int sizeOf()
    {
        // This is a literal, not a sum of the parts' sizeOf values, so it does not change when
        // those parts change.
        return 196;
    }

    public void read( BufferedSource source ) throws IOException
    {
        // ActionSection and HandResultInfo skip their own size checks and rely on this one to
        // cover the whole hand.
        source.require( HandDetails.sizeOf() );
        cards.read(source);
        actions.read(source);
        state = source.readIntLe();
        result.read(source);
        winnings.read(source);
    }

    @Override
    public void writeXml( XmlBuilder builder ) throws XMLStreamException
    {
        // The card count and active index come from cards but are written as attributes of Hand.
        // Writing result adds playerResult and dealerResult to this same element, because
        // HandResultInfo opens no element of its own.
        builder.element( "Hand" )
            .attribute( "numCards", cards.getNumCards() )
            .attribute( "activeCardIndex", cards.getHandIndex() )
            .attribute( "state", this.state )
            .write( winnings )
            .write( result );

        builder.write(actions);
        builder.write(cards);
        builder.up();
    }
}
