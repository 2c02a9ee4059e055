/*
 * Holds the dealer's single hand, labelled "Hand1", filling it from the binary source and writing
 * it out wrapped in a Dealer element.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class DealerInfo implements IWriteXml
{
    private HandWithInsuranceInfo hand = new HandWithInsuranceInfo("Hand1");

    public DealerInfo()
    {
    }

    /**
     * The dealer record is exactly one hand, so its byte size is the hand's size.
     */
    public static int sizeOf()
    {
        return HandInfo.sizeOf();
    }

    public void read(BufferedSource source) throws IOException
    {
        hand.read(source);
    }

    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb.element("Dealer").write(hand).up();
    }
}
