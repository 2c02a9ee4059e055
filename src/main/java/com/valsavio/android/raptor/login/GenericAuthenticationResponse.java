/*
 * Reads a generic authentication reply, made of a null-terminated UTF-8 XML string followed by a
 * session auth token tag. In update, the token and its user ID are stored on the player session.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Represents a generic authentication response.
 */
public class GenericAuthenticationResponse extends LoginResponse {
    private String mXml;
    private int mSessionUserId;
    private String mSessionAuthToken;

    public String getXml() {
        return mXml;
    }

    @Override
    public void read(IResponse response) throws IOException {
        BufferedSource source = ResponseUtil.getBufferedSource(response);
        // The XML string comes before the token tag in the stream, so it must be read first, here
        // with a 0x100 limit.
        mXml = BytesUtility.readNullTerminatedUtf8(source, 0x100);
        TagSessionAuthTokenResponse tag = new TagSessionAuthTokenResponse();
        tag.read(source);
        mSessionUserId = tag.getUserId();
        mSessionAuthToken = tag.getToken();
    }

    @Override
    void update(PlayerSession playerSession) {
        playerSession.setSessionAuthToken(mSessionAuthToken);
        playerSession.setSessionAuthUserId(mSessionUserId);
    }
}
