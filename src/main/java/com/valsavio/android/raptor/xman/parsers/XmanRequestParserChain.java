/*
 * Keeps request parsers in the order they were added and gives each message to the first one whose
 * canHandle accepts its id. Later parsers never see a message that an earlier one claims, so
 * registration order decides overlaps. parse returns null when no parser accepts the id.
 */
package com.valsavio.android.raptor.xman.parsers;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import java.util.LinkedList;

import org.codehaus.staxmate.in.SMInputCursor;

public class XmanRequestParserChain {

    /**
     * Order matters: iteration follows insertion, and add always appends at the end.
     */
    private final LinkedList<IXmanRequestParser> mLinks = new LinkedList<>();

    public void add(IXmanRequestParser parser) {
        mLinks.addLast(parser);
    }

    public XManRequest parse(String session, IdElement msgId, SMInputCursor commandCursor) throws XMLStreamException {

        for (IXmanRequestParser r : mLinks) {

            if (r.canHandle(msgId))
                return r.parse(session, msgId, commandCursor);
        }

        return null;
    }
}
