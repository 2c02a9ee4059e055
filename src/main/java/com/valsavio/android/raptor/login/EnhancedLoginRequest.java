/*
 * Builds the binary payload of an enhanced login packet once, in the constructor, from the player
 * session. The payload holds null-terminated strings for username, password, hardware ID, user
 * GUID and IP address, each capped by a LoginConstants limit. These are followed by the
 * client-information and language tags, then a login-credentials tag. The byte length of the two
 * client tags is measured while building so that sizeOf can add it to the fixed-width parts.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

/**
 * Sends an enhanced login packet in order to login the user to the game.
 */
public class EnhancedLoginRequest extends LoginRequest {
    /**
     * Byte length of the client-information and language tags only. It is set by buildPayload,
     * which the constructor runs before the object is returned.
     */
    private int clientTagsLength;

    public EnhancedLoginRequest(IPlayerSession playerSession) {
        super(LoginPacketType.EnhancedLogin);
        setPayload(buildPayload(playerSession));
    }

    private byte[] buildPayload(IPlayerSession playerSession) {
        Credentials credentials = playerSession.getRealCredentials();
        Buffer sink = new Buffer();

        sink.write(BytesUtility.writeNullTerminatedAnsiString(credentials.getUsername(), LoginConstants.MAX_LOGIN_NAME_LEN));
        sink.write(BytesUtility.writeNullTerminatedAnsiString(credentials.getPassword(), LoginConstants.MAX_PASSWORD_LEN));
        sink.write(BytesUtility.fromHDDID(playerSession.getDeviceInfo().getHardwareIdentifier(), LoginConstants.MAX_HDD_IDENTIFIER_LEN));
        sink.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getUserGuid(), LoginConstants.MAX_USER_IDENTIFIER_LEN));
        sink.write(BytesUtility.writeNullTerminatedAnsiString(playerSession.getIpAddress(), LoginConstants.MAX_IP_ADDRESS_LEN));
        // Records the buffer size before the two client tags, so their combined length is the
        // difference in size after they are written.
        long tagsStart = sink.size();
        new TagClientInformationRequest(playerSession.getServerId(), playerSession.getClientTypeId()).write(sink);
        new TagClientLanguageCodeRequest(playerSession.getCurrentLanguage()).write(sink);
        clientTagsLength = (int) (sink.size() - tagsStart);
        TagClientLoginCredentials tagClientLoginCredentials = new TagClientLoginCredentials();
        tagClientLoginCredentials.setUserType(playerSession.getUserType());
        tagClientLoginCredentials.setRealCredentials(credentials);
        tagClientLoginCredentials.setPracticeCredentials(playerSession.getPracticeCredentials());
        tagClientLoginCredentials.write(sink);

        return sink.readByteArray();
    }

    /**
     * The literal widths mirror the LoginConstants limits passed to the string writers in
     * buildPayload: 21, 21, 9, 37 and 16.
     */
    public int sizeOf() {
        return TagHeader.sizeOf()
            + 21        // Username
            + 21        // Password
            + 9         // Hard drive ID
            + 37        // User Guid
            + 16        // IP address
            + clientTagsLength
            + TagClientLoginCredentials.sizeOf();
    }
}
