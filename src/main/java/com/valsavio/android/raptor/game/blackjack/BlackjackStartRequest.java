/*
 * Builds the binary Start request from XML: parse finds the ChipSize attribute on the root's
 * Financial child and sends it as the request payload. Here XML is the input, the reverse of the
 * response classes.
 */
package com.valsavio.android.raptor.game.blackjack;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.util.Guard;
import com.valsavio.android.xml.StaxInputUtil;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.codehaus.staxmate.in.SMInputCursor;

public class BlackjackStartRequest extends BlackjackRequest {

    public BlackjackStartRequest(ModuleIdentifier identifier) {
        super(identifier, BlackjackPacketType.Start);
    }

    public static BlackjackStartRequest parse(@Nonnull ModuleIdentifier identifier, @Nonnull String xml) {
        Guard.againstNull(identifier, "gameId");
        Guard.againstNull(xml, "xml");

        try {
            BlackjackStartRequest request = new BlackjackStartRequest(identifier);
            SMInputCursor cursor = StaxInputUtil.createRootElementCursor(xml);
            try {

            SMInputCursor financial = cursor.childElementCursor("Financial").advance();
            int index = financial.findAttrIndex(null, "ChipSize");
            int chipSize = financial.getAttrIntValue(index);

            // The payload is the chip size as four little-endian bytes; for example, 25 becomes
            // 0x19, 0, 0, 0.
            Buffer buffer = new Buffer();
            buffer.writeIntLe(chipSize);
            request.setPayload(buffer.readByteArray());

            return request;
            } finally {
                // The finally block closes the stream reader on success and on parse errors; an
                // XMLStreamException is then rethrown as IllegalArgumentException.
                cursor.getStreamReader().closeCompletely();
            }
        } catch (XMLStreamException e) {
            throw new IllegalArgumentException("xml", e);
        }
    }
}
