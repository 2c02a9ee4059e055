package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Session authentication tag: a 4-byte little-endian user id, then the token as a null-terminated
 * UTF-8 field of MAX_AUTH_TOKEN_LEN + 1 bytes.
 */
public class TagSessionAuthTokenResponse extends TagResponse {

    private String mToken;
    private int mUserId;

    public TagSessionAuthTokenResponse() {
        super(TagEnums.TAG_SESSION_AUTH_TOKEN);
    }

    public static int sizeOf() {
        return 4 + LoginConstants.MAX_AUTH_TOKEN_LEN + 1;
    }

    public String getToken() {
        return mToken;
    }

    public int getUserId() {
        return mUserId;
    }

    @Override
    public void readData(BufferedSource source) throws IOException {
        source.require(sizeOf());
        mUserId = source.readIntLe();
        mToken = BytesUtility.readNullTerminatedUtf8(source, LoginConstants.MAX_AUTH_TOKEN_LEN + 1);
    }
}
