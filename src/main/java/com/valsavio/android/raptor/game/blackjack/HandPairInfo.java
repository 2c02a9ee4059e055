/*
 * Holds a player's two hands, "Hand1" and "Hand2", read back to back and written under one Player
 * element whose Hands attribute counts how many are in use.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class HandPairInfo implements IWriteXml
{
    private HandWithInsuranceInfo firstHand = new HandWithInsuranceInfo("Hand1");
    private HandWithInsuranceInfo secondHand = new HandWithInsuranceInfo("Hand2");

    public HandPairInfo()
    {
    }

    public static int sizeOf()
    {
        return HandInfo.sizeOf() * 2;
    }

    /**
     * A second hand with no cards counts as absent, so the result is 1 unless the second hand
     * holds at least one card.
     */
    public int getHandCount()
    {
        return secondHand.getNumCards() != 0 ? 2 : 1;
    }

    public void read(BufferedSource source) throws IOException
    {
        firstHand.read(source);
        secondHand.read(source);
    }

    public HandWithInsuranceInfo getFirstHand()
    {
        return firstHand;
    }

    public HandWithInsuranceInfo getSecondHand()
    {
        return secondHand;
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        // Both hands are written even when the count is 1.
        xb.element("Player").attribute("Hands", getHandCount())
            .write(firstHand)
            .write(secondHand)
            .up();
    }
}
