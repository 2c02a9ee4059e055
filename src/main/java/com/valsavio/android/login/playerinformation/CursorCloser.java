package com.valsavio.android.login.playerinformation;

import javax.xml.stream.XMLStreamException;

import org.codehaus.staxmate.in.SMInputCursor;

/**
 * Closes the stream reader underlying a cursor.
 */
class CursorCloser {
    private CursorCloser(){}

    /**
     * Null is accepted so callers can close in finally even when cursor creation failed. Close
     * errors are dropped so they cannot replace the parse result.
     */
    static void closeCursor(SMInputCursor cursor) {
        if (cursor != null) {
            try {
                cursor.getStreamReader().closeCompletely();

            } catch (XMLStreamException e) {
                //Failures while closing are ignored.
            }
        }
    }
}
