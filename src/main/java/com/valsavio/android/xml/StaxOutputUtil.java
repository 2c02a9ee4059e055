/*
 * Helpers that copy XML from StaxMate input cursors into StaxMate output, plus a factory for an
 * output fragment that writes into a StringWriter through Aalto's output factory. Attributes are
 * copied one by one through the output element. Events are copied by writing the reader's current
 * event straight to the Stax2 writer behind the output context.
 */
package com.valsavio.android.xml;

import javax.xml.stream.XMLStreamException;

import com.fasterxml.aalto.stax.OutputFactoryImpl;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

import org.codehaus.stax2.XMLStreamReader2;
import org.codehaus.staxmate.SMOutputFactory;
import org.codehaus.staxmate.in.SMInputCursor;
import org.codehaus.staxmate.out.SMOutputContainer;
import org.codehaus.staxmate.out.SMOutputContext;
import org.codehaus.staxmate.out.SMOutputElement;
import org.codehaus.staxmate.out.SMRootFragment;

public class StaxOutputUtil
{
    public static void copyAllAttributes(SMInputCursor cursor, SMOutputElement out, String... attributesToIgnore) throws XMLStreamException
    {
        // Ignored names are matched against local names only, so any prefix or namespace is not
        // considered; an empty list copies every attribute.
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
            // Added without a namespace, so a prefixed input attribute comes out under its bare
            // local name.
            out.addAttribute(localName, value);
        }
    }
    
    /**
     * Copies each descendant event the cursor reaches, in document order, into out.
     */
    public static void copyAllDescendants(SMInputCursor cursor, SMOutputContainer out) throws XMLStreamException
    {
        SMInputCursor descendants = cursor.descendantCursor();
        // getNext returns null once the cursor has passed the last descendant, which ends the
        // loop.
        while (descendants.getNext() != null)
            copyEventFromCursor(descendants, out);
    }

    public static void copyEventFromCursor(SMInputCursor cursor, SMOutputContainer out) throws XMLStreamException
    {
        XMLStreamReader2 reader = cursor.getStreamReader();
        SMOutputContext context = out.getContext();
        // Copies whatever event the reader is positioned on, so the cursor must already have been
        // moved there by getNext or advance.
        context.getWriter().copyEventFromReader(reader, false);
    }

    public static SMRootFragment createOutputFragment(StringWriter writer) throws XMLStreamException
    {
        OutputFactoryImpl factoryImpl = new OutputFactoryImpl();
        SMOutputFactory factory = new SMOutputFactory(factoryImpl);
        return factory.createOutputFragment(writer);
    }
}
