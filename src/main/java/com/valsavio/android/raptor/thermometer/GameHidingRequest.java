/*
 * Builds the request for hidden games as a fixed 28-byte payload. The payload is 16 zero bytes,
 * then the server id as a little-endian int, then the language padded with zeros to 8 bytes.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.stream.BytesUtility;
import com.valsavio.android.util.Guard;

import okio.Buffer;

/**
 * Thermometer request for the list of hidden games
 */
public class GameHidingRequest extends ThermometerRequest {
    /**
     * @param language client language
     */
    public GameHidingRequest(String language, int serverId) {
        super(ThermometerPacketType.GameHiding);

        setPayload(buildPayload(language, serverId));
    }

    private byte[] buildPayload(String language, int serverId) {
        Guard.againstNull(language, "language");
        Guard.againstNegative(serverId, "serverId");

        Buffer buf = new Buffer();
        // An empty string with a 16-byte limit writes no text and 16 zero bytes.
        buf.write(BytesUtility.writeNullTerminatedAnsiString("", 16));
        buf.writeIntLe(serverId);
        // The language keeps at most 7 characters, so "en" becomes "en" followed by six zero
        // bytes.
        buf.write(BytesUtility.writeNullTerminatedAnsiString(language, 8));
        return buf.readByteArray();
    }
}
