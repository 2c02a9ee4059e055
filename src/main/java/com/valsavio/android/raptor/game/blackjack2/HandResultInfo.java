/*
 * Holds the player and dealer result codes of a hand as two little-endian ints, eight bytes in
 * all, and writes them as XML attributes.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class HandResultInfo implements IWriteXml
{
    private int playerResult;
    private int dealerResult;

    HandResultInfo() {}

    public static int sizeOf()
    {
        return Integer.SIZE / Byte.SIZE + Integer.SIZE / Byte.SIZE;
    }

    /**
     * No require() here. The enclosing HandDetails.read has already checked the hand size.
     */
    public void read( BufferedSource source ) throws IOException
    {
        playerResult = source.readIntLe();
        dealerResult = source.readIntLe();
    }

    @Override
    public void writeXml( XmlBuilder builder ) throws XMLStreamException
    {
        // Adds the two attributes to whichever element the builder has open, and neither opens nor
        // closes one. The caller must therefore have its element open, as HandDetails does with
        // Hand.
        builder.attribute( "playerResult", playerResult )
                .attribute( "dealerResult", dealerResult );
    }
}
