/*
 * A hand that also writes an Ins attribute on its hand element, after Cards; the flag stays 0
 * until setInsurance is called.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.XmlBuilder;

public class HandWithInsuranceInfo extends HandInfo {

    private int mInsurance = 0;

    HandWithInsuranceInfo(String name) {
        super(name);
    }

    public void setInsurance(int insuranceFlag) {
        mInsurance = insuranceFlag;
    }

    @Override
    protected XmlBuilder writeHandElement(XmlBuilder pktXml) throws XMLStreamException {
        return super.writeHandElement(pktXml).attribute("Ins", mInsurance);
    }
}
