/*
 * Reads the insure and no-insure flag pairs, 8 bytes each, and writes the four values as
 * attributes canInsure, hasInsured, canNoInsure and hasNoInsured on the caller's open element.
 */
package com.valsavio.android.raptor.game.blackjack2;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class InsuranceSection implements IWriteXml
{
    /**
     * Explicit names are given because hasInsured and canInsure do not share a suffix.
     */
    private InsuranceAttributes insureInfo = new InsuranceAttributes("canInsure", "hasInsured");
    private InsuranceAttributes noInsureInfo = new InsuranceAttributes("canNoInsure", "hasNoInsured");

    public InsuranceSection()
    {
    }

    public static int sizeOf()
    {
        return InsuranceAttributes.sizeOf() * 2;
    }

    public void read(BufferedSource source) throws IOException
    {
        insureInfo.read(source);
        noInsureInfo.read(source);
    }

    @Override
    public void writeXml(XmlBuilder xb) throws XMLStreamException
    {
        xb
            .write(insureInfo)
            .write(noInsureInfo);
    }
}
