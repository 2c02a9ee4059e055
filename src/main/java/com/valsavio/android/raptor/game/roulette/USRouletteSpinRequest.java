package com.valsavio.android.raptor.game.roulette;

import javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.USRoulettePacketType;
import com.valsavio.android.raptor.packets.Request;
import com.valsavio.android.util.StringUtils;
import com.valsavio.android.xml.StaxInputUtil;

import java.util.List;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.joou.UInteger;

/**
 * Represents a request to Spin the roulette table.
 */
public class USRouletteSpinRequest extends Request {
    /**
     * Instances come only from parse, which always sets the payload.
     */
    private USRouletteSpinRequest(ModuleIdentifier module) {
        super(module, USRoulettePacketType.USR_Spin.getRequestType());
    }

    /**
     * Parses the specified XML and builds a request. The first child element of the root must carry
     * a "BetArea" attribute holding 161 comma-separated values.
     *
     * @param module         the {@link com.valsavio.android.raptor.ModuleIdentifier} instance.
     * @param requestPayload the request payload.
     * @return the request.
     */
    public static USRouletteSpinRequest parse(@Nonnull ModuleIdentifier module, @Nonnull String requestPayload) {
        try {

            USRouletteSpinRequest request = new USRouletteSpinRequest(module);

            // The limit and the size check both use 161. Any other count, whether fewer values or
            // extra ones, is rejected below.
            List<String> betCoords = StringUtils.splitToListWithLimit(",", 161,
                    StaxInputUtil.createRootElementCursor(requestPayload).childElementCursor().advance()
                            .getAttrValue("BetArea"));
            if (betCoords.size() != 161) {
                throw new IllegalArgumentException(String.format("The betArea must contain %s elements.", 161));
            }

            // Write each value as a little-endian 32-bit integer (which is how they're represented on the wire).
            Buffer buffer = new Buffer();
            for (String coordinate : betCoords) {
                // Parsed as unsigned, so "4294967295" is accepted and written as FF FF FF FF. A
                // negative value or one above that range throws NumberFormatException.
                buffer.writeIntLe(UInteger.valueOf(coordinate).intValue());
            }

            // Drains the buffer. The payload is 161 × 4 = 644 bytes.
            byte[] payload = buffer.readByteArray();
            request.setPayload(payload);

            return request;
        } catch (XMLStreamException e) {
            throw new IllegalArgumentException("xml", e);
        }
    }
}
