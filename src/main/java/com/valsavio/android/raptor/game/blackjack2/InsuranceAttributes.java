/*
 * Holds a pair of int flags read as two little-endian ints and writes them as two attributes,
 * named at construction, on the element the caller has open.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class InsuranceAttributes implements IWriteXml
{
    private String canAttribute = "";
    private String hasAttribute = "";
    private int canValue;
    private int hasValue;

    public InsuranceAttributes(String suffix)
    {
        // With suffix "Insure" the names become "canInsure" and "hasInsure".
        this("can" + suffix, "has" + suffix);
    }

    public InsuranceAttributes(String canAttrib, String hasAttrib) {
        canAttribute = canAttrib;
        hasAttribute = hasAttrib;
    }

    public static int sizeOf()
    {
        return 8;
    }

    public void read(BufferedSource source) throws IOException
    {
        canValue = source.readIntLe();
        hasValue = source.readIntLe();
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        // The values go out under the names given to the constructor, can first.
        xb
            .attribute(canAttribute, canValue)
            .attribute(hasAttribute, hasValue);
    }
}
