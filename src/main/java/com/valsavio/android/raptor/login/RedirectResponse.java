/*
 * Holds the server redirect returned during login. read fills only the server id, server name and
 * MUP identifier from the payload. Credentials and user type never come off the wire: the caller
 * attaches them through the setters before they are read back through IRedirectResponse.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class RedirectResponse extends Response implements IRedirectResponse {

    private Credentials mCredentials;
    private String mMupIdentifier;
    private int mServerId;
    private String mServerName;
    private UserType mUserType;

    @Override
    public Credentials getCredentials() {
        return mCredentials;
    }

    @Override
    public String getMupIdentifier() {
        return mMupIdentifier;
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public String getServerName() {
        return mServerName;
    }

    @Override
    public UserType getUserType() {
        return mUserType;
    }

    @Override
    public void read(IResponse response) throws IOException {
        final BufferedSource source = ResponseUtil.getBufferedSource(response);

        mServerId = source.readIntLe();
        // A 51-byte name field and then a 256-byte identifier field follow the 4-byte id. This
        // relies on each read consuming its full fixed width, so the identifier starts 55 bytes
        // into the payload.
        mServerName = BytesUtility.readNullTerminatedUtf8(source, 51);
        mMupIdentifier = BytesUtility.readNullTerminatedUtf8(source, 256);
    }

    @Override
    public void setCredentials(Credentials credentials) {
        mCredentials = credentials;
    }

    @Override
    public void setUserType(UserType userType) {
        mUserType = userType;
    }
}
