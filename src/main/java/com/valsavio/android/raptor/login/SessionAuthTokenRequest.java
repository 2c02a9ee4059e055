/*
 * Builds the payload of a SessionAuthTokenLogin request. The constructor assembles every byte once
 * through buildPayload and passes the result to setPayload.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

public class SessionAuthTokenRequest extends LoginRequest {

    public SessionAuthTokenRequest(int serverId,
                                   String marketType,
                                   String launchToken) {
        super(LoginPacketType.SessionAuthTokenLogin);
        setPayload(buildPayload(serverId, marketType, launchToken));
    }

    private byte[] buildPayload(int serverId, String marketType, String launchToken) {
        final Buffer buffer = new Buffer();

        buffer.writeIntLe(serverId);
        // The action name fills a 51-byte ANSI field. An empty 256-character Unicode field follows
        // it, and the XML block comes after that.
        buffer.write(BytesUtility.writeNullTerminatedAnsiString("JoinSession", 51));
        buffer.write(BytesUtility.writeNullTerminatedUnicodeString("", 256));

        final String clientInfo = "<ClientInfo>"
                + "<LaunchToken>"
                + launchToken
                + "</LaunchToken>"
                + "<RegulatedMarketInfo>"
                + "<MarketType>"
                + marketType
                + "</MarketType>"
                + "</RegulatedMarketInfo>"
                + "</ClientInfo>";
        final byte[] clientInfoBytes = convertToUtf8Bytes(clientInfo);

        // The XML is prefixed with its UTF-8 byte length as a little-endian 16-bit value, so a
        // multibyte character adds more than one to the count. Only the low 16 bits of a length
        // above 65535 are written.
        buffer.writeShortLe(clientInfoBytes.length);
        buffer.write(clientInfoBytes);

        return buffer.readByteArray();
    }
}
