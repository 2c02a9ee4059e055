/*
 * Fluent writer that builds an XML string in memory, one call per start tag, attribute or text
 * node, and flushes each to a StringWriter right away. create opens the root element, and element
 * opens children and counts depth. up closes one level but never the root, and toXmlString closes
 * whatever is still open and ends the writer. Attributes go to the element opened most recently,
 * so they must be written before any text or child of it.
 */
package com.valsavio.android.xml;

import javax.xml.stream.XMLStreamException;

import com.fasterxml.aalto.stax.OutputFactoryImpl;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.stax2.XMLStreamWriter2;
import org.codehaus.staxmate.in.SMInputCursor;

public class XmlBuilder
{
    public static XmlBuilder create(String rootElementName) throws XMLStreamException
    {
        StringWriter writer = new StringWriter();
        OutputFactoryImpl factory = new OutputFactoryImpl();
        // The encoding name is given to the writer, but output goes to an in-memory StringWriter,
        // so the result is a Java string.
        XMLStreamWriter2 streamWriter = factory.createXMLStreamWriter(writer, "UTF-8");
        return new XmlBuilder(writer, streamWriter).element(rootElementName);
    }

    private final StringWriter writer;
    private final XMLStreamWriter2 streamWriter;
    /**
     * Number of start tags still open; the root opened by create makes it 1. emptyElement does not
     * change it, because that tag closes as it is written.
     */
    private int elementDepth = 0;

    private XmlBuilder(StringWriter writer, XMLStreamWriter2 streamWriter)
    {
        this.writer = writer;
        this.streamWriter = streamWriter;
    }

    public XmlBuilder attribute(String name, double value) throws XMLStreamException
    {
        return attribute(name, String.valueOf(value));
    }

    public XmlBuilder attribute(String name, int value) throws XMLStreamException
    {
        return attribute(name, String.valueOf(value));
    }

    public XmlBuilder attribute(String name, long value) throws XMLStreamException
    {
        return attribute(name, String.valueOf(value));
    }

    public XmlBuilder attribute(String name, String value) throws XMLStreamException
    {
        streamWriter.writeAttribute(name, value);
        // Flushing after each write keeps toString in step with everything written so far.
        streamWriter.flush();
        return this;
    }

    public XmlBuilder attribute(String name, boolean value) throws XMLStreamException
    {
        return attribute(name, String.valueOf(value));
    }

    public XmlBuilder copyAttributes(SMInputCursor cursor, String... attributesToIgnore) throws XMLStreamException
    {
        // The cursor's element attributes go onto the element the builder opened last, each
        // matched by local name against the ignore list.
        Set<String> ignored = new HashSet<>();
        for (String s : attributesToIgnore)
            ignored.add(s);
        int max = cursor.getAttrCount();
        for (int i = 0; i < max; i++)
        {
            String localName = cursor.getAttrLocalName(i);
            if (ignored.contains(localName))
                continue;
            String value = cursor.getAttrValue(i);
            attribute(localName, value);
        }
        return this;
    }

    public XmlBuilder copyElement(SMInputCursor cursor) throws XMLStreamException
    {
        // Opens an element with the cursor's local name, copies all its attributes, then streams
        // every descendant event into it. The element stays open and counted in elementDepth, so
        // the caller closes it with up or toXmlString.
        element(cursor.getLocalName());
        copyAttributes(cursor);
        
        SMInputCursor descendants = cursor.descendantCursor();
        while (descendants.getNext() != null)
            streamWriter.copyEventFromReader(descendants.getStreamReader(), false);
        
        return this;
    }

    public XmlBuilder element(String localName) throws XMLStreamException
    {
        streamWriter.writeStartElement(localName);
        streamWriter.flush();
        ++elementDepth;
        return this;
    }

    public XmlBuilder emptyElement(String localName) throws XMLStreamException
    {
        streamWriter.writeEmptyElement(localName);
        streamWriter.flush();
        return this;
    }

    public XmlBuilder raw(String content) throws XMLStreamException
    {
        // Written without escaping or checks, so the caller must make sure the content fits the
        // surrounding XML.
        streamWriter.writeRaw(content);
        streamWriter.flush();
        return this;
    }

    public XmlBuilder text(int value) throws XMLStreamException
    {
        return text(String.valueOf(value));
    }

    public XmlBuilder text(String content) throws XMLStreamException
    {
        streamWriter.writeCharacters(content);
        streamWriter.flush();
        return this;
    }

    @Override
    public String toString()
    {
        // Returns the text written so far without closing open elements, so while elements are
        // open the result is not yet complete XML.
        return writer.toString();
    }

    public String toXmlString() throws XMLStreamException
    {
        // Closes open elements from the innermost out, down to and including the root;
        // closeCompletely then also closes the underlying StringWriter.
        while (elementDepth > 0)
        {
            streamWriter.writeEndElement();
            elementDepth--;
        }
        streamWriter.closeCompletely();
        return writer.toString();
    }

    public XmlBuilder up() throws XMLStreamException
    {
        // Depth 1 is the root, so up at root level does nothing. For example, after create and
        // element("a") the depth is 2: up closes a and leaves 1, and a second up does nothing.
        if (elementDepth > 1)
        {
            streamWriter.writeEndElement();
            elementDepth--;
        }
        return this;
    }

    public XmlBuilder write(IWriteXml o) throws XMLStreamException
    {
        // Lets an IWriteXml object append its own content through this builder, then returns the
        // builder for chaining.
        o.writeXml(this);
        return this;
    }
}
