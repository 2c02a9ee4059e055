/*
 * Reads five action records from a little-endian packet stream and writes them as the children of
 * one "Action" XML element. Both read and writeXml use the same order: hit, stay, split, double,
 * surrender. sizeOf counts exactly five records, and HandDetails reads this section as one part of
 * a hand.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class ActionSection implements IWriteXml
{
    private InsuranceAttributes hit         = new InsuranceAttributes(  "Hit"     );
    private InsuranceAttributes stay        = new InsuranceAttributes(  "Stay"    );
    private InsuranceAttributes split       = new InsuranceAttributes(  "Split"   );
    private InsuranceAttributes doubleDown  = new InsuranceAttributes(  "Double"  );
    private InsuranceAttributes surrender   = new InsuranceAttributes(  "Surrender");

    ActionSection()
    {}

    public static int sizeOf()
    {
        // The section size is five times InsuranceAttributes.sizeOf(), so adding or removing a
        // record here means changing this multiplier as well.
        return InsuranceAttributes.sizeOf() * 5;
    }

    /**
     * No require() here. HandDetails.read checks the whole hand size before it calls this.
     */
    public void read( BufferedSource source ) throws IOException
    {
        // These calls follow the wire order, so swapping two of them would load each record into
        // the wrong field without raising any error.
        hit.read(source);
        stay.read(source);
        split.read(source);
        doubleDown.read(source);
        surrender.read(source);
    }

    @Override
    public void writeXml( XmlBuilder builder ) throws XMLStreamException
    {
        builder.element( "Action" )
            .write( hit )
            .write( stay )
            .write( split )
            .write( doubleDown )
            .write( surrender )
            .up();
    }
}
