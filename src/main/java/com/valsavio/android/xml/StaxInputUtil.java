/*
 * Builds StAX readers over an in-memory XML string, each backed by a new Aalto input factory set
 * up for low memory use. Cursors and Stax2 stream readers go through a StaxMate factory that wraps
 * that same configuration. The event reader uses the factory directly.
 */
package com.valsavio.android.xml;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;

import com.fasterxml.aalto.stax.InputFactoryImpl;

import java.io.StringReader;

import org.codehaus.stax2.XMLInputFactory2;
import org.codehaus.stax2.XMLStreamReader2;
import org.codehaus.staxmate.SMInputFactory;
import org.codehaus.staxmate.in.SMInputCursor;

public class StaxInputUtil
{
    public static SMInputCursor createRootElementCursor(String document) throws XMLStreamException
    {
        StringReader reader = new StringReader(document);
        SMInputFactory smFactory = createSMInputFactory();
        // advance() moves the cursor onto the root element, so callers can read its name and
        // attributes straight away.
        return smFactory.rootElementCursor(reader).advance();
    }

    private static SMInputFactory createSMInputFactory()
    {
        XMLInputFactory2 factory = createXMLInputFactory2();
        return new SMInputFactory(factory);
    }

    public static XMLEventReader createXMLEventReader(String document) throws XMLStreamException
    {
        StringReader reader = new StringReader(document);
        XMLInputFactory2 factory = createXMLInputFactory2();
        return factory.createXMLEventReader(reader);
    }

    public static XMLInputFactory2 createXMLInputFactory2()
    {
        // A new factory is made on every call, so no configuration or state is shared between
        // readers.
        XMLInputFactory2 inputFactory = new InputFactoryImpl();
        inputFactory.configureForLowMemUsage();
        return inputFactory;
    }

    public static XMLStreamReader2 createXMLStreamReader(String document) throws XMLStreamException
    {
        StringReader reader = new StringReader(document);
        SMInputFactory smFactory = createSMInputFactory();
        // Goes through StaxMate only to get a Stax2 reader; it uses the same low-memory Aalto
        // configuration as the other methods.
        return smFactory.createStax2Reader(reader);
    }
}
