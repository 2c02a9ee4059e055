/*
 * Reads one two-byte card into a player's only hand and writes it as a Player element fixed at one
 * hand.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

public class SingleHandPlayerInfo implements IWriteXml
{
    private HandInfo mFirstHand = new HandWithInsuranceInfo("Hand1");

    public SingleHandPlayerInfo()
    {
    }

    public static int sizeOf()
    {
        return 2;
    }

    public HandInfo getHand()
    {
        return mFirstHand;
    }

    public void read(BufferedSource source) throws IOException
    {
        // Java evaluates arguments left to right, so the first byte read becomes the first
        // argument of addCard.
        mFirstHand.addCard(source.readByte(), source.readByte());
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb.element("Player").attribute("Hands", 1).write(mFirstHand).up();
    }
}
