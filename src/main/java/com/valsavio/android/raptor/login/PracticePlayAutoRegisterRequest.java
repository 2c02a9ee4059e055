/*
 * Builds the practice-play auto-registration packet, a fixed-layout binary payload taken from the
 * session's server id, device hardware id, user GUID and IP address.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

public class PracticePlayAutoRegisterRequest extends LoginRequest {
    public PracticePlayAutoRegisterRequest(IPlayerSession settings) {
        super(LoginPacketType.PracticePlayAutoRegister);
        setPayload(buildPayload(settings));
    }

    byte[] buildPayload(IPlayerSession settings) {
        // Auto-registration always sends empty credentials
        Credentials user = Credentials.EMPTY;

        Buffer buffer = new Buffer();
        // Layout in order: server id as a 4-byte little-endian int, then username 21, password 21,
        // hardware id 9, user GUID 37 and IP address 16. These are the widths passed to the
        // helpers.
        buffer.writeIntLe(settings.getServerId());
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(user.getUsername(), 21));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(user.getPassword(), 21));
        buffer.write(BytesUtility.fromHDDID(settings.getDeviceInfo().getHardwareIdentifier(), 9));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(settings.getUserGuid(), 37));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(settings.getIpAddress(), 16));

        return buffer.readByteArray();
    }
}
