/*
 * Builds the SingleSignOn login payload from an IPlayerSession. It writes fixed-width real
 * credentials and client details, then a LoginRequest2 block that sends empty primary credentials
 * and the session's practice credentials as secondary. The private constructor only sets the
 * packet type; the public one fills the payload at construction, so later changes to the session
 * are not reflected in it.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

public class SingleSignOnLoginRequest extends LoginRequest {

    /**
     * 1102 equals the bytes written before the credentials block when each 256-character Unicode
     * field takes 512 bytes: 4+512+512+4+7+1+9+37+16.
     */
    private final static int CREDENTIALS_OFFSET = 1102;

    private SingleSignOnLoginRequest() {
        super(LoginPacketType.SingleSignOn);
    }

    public SingleSignOnLoginRequest(IPlayerSession session) {
        this();
        setPayload(buildPayload(session));
    }

    byte[] buildPayload(IPlayerSession session) {
        final Credentials realCredentials = session.getRealCredentials();
        final Buffer buffer = new Buffer();

        buffer.writeIntLe(session.getUserType().value());
        buffer.write(BytesUtility.writeNullTerminatedUnicodeString(realCredentials.getUsername(), 256));
        buffer.write(BytesUtility.writeNullTerminatedUnicodeString(realCredentials.getPassword(), 256));
        buffer.writeIntLe(session.getServerId());
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(session.getCurrentLanguage(), 7));
        // writeByte keeps only the low 8 bits of the client type id.
        buffer.writeByte(session.getClientTypeId());
        buffer.write(BytesUtility.fromHDDID(session.getDeviceInfo().getHardwareIdentifier(), 9));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(session.getUserGuid(), 37));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(session.getIpAddress(), 16));

        LoginRequest2 credentials = new LoginRequest2();
        credentials.setPrimaryCredentials(Credentials.EMPTY);
        credentials.setSecondaryCredentials(session.getPracticeCredentials());
        credentials.write(buffer);

        return buffer.readByteArray();
    }

    public int sizeOf() {
        return TagHeader.sizeOf() + CREDENTIALS_OFFSET + LoginRequest2.getSubType();
    }
}
