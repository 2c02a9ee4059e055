/*
 * Builds a small document with the fluent XmlBuilder and checks its serialised form, including
 * escaping of attribute values and text and an element written by an IWriteXml callback.
 */
package com.valsavio.android.xml;

import static org.junit.Assert.assertEquals;

import javax.xml.stream.XMLStreamException;

import org.junit.Test;

public class XmlBuilderTest {

    @Test
    public void buildsNestedElementsAttributesAndWrittenParts() throws Exception {
        // up() returns from Item to Request, so the Part written by the callback becomes Request's
        // second child and not Item's child.
        XmlBuilder b = XmlBuilder.create("Request")
                .attribute("id", 7)
                .element("Item").attribute("name", "a&b").text("x<y").up()
                .write(new IWriteXml() {
                    @Override
                    public void writeXml(XmlBuilder builder) throws XMLStreamException {
                        builder.emptyElement("Part");
                    }
                });
        // The ampersand and the less-than sign are escaped in the output, and an element with no
        // content is written in self-closed form.
        assertEquals("<Request id=\"7\"><Item name=\"a&amp;b\">x&lt;y</Item><Part/></Request>", b.toXmlString());
    }
}
