/*
 * Types that write themselves as XML into an XmlBuilder.
 */
package com.valsavio.android.xml;

import javax.xml.stream.XMLStreamException;

public interface IWriteXml {
    void writeXml(XmlBuilder builder) throws XMLStreamException;
}
