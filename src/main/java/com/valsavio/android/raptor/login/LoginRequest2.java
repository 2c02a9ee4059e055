/*
 * Builds the login tag request, passing 148 and sub type 84 to TagRequest, whose data is four
 * null-terminated ANSI strings written in order: primary username, primary password, secondary
 * username, secondary password. Both credential pairs start as Credentials.EMPTY, so writeData
 * always has values to write even if no setter ran. The setters reject null arguments and replace
 * the stored pair.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.stream.BytesUtility;
import com.valsavio.android.util.Guard;

import okio.Buffer;

/**
 * Tag request that sends a primary and a secondary set of credentials, identified by its sub type.
 */
class LoginRequest2 extends TagRequest {
    private Credentials primaryCredentials = Credentials.EMPTY;
    private Credentials secondaryCredentials = Credentials.EMPTY;

    public LoginRequest2() {
        // The sub type comes from the static getSubType so callers can match it without building
        // an instance; 84 fits in a short unchanged.
        super(148, (short) getSubType());
    }

    public static int getSubType() {
        return 84;
    }

    public void setPrimaryCredentials(Credentials credentials) {
        Guard.againstNull(credentials, "credentials");
        primaryCredentials = credentials;
    }

    public void setPrimaryCredentials(String username, String password) {
        Guard.againstNull(username, "username");
        Guard.againstNull(password, "password");

        primaryCredentials = Credentials.of(username, password);
    }

    public void setSecondaryCredentials(Credentials credentials) {
        Guard.againstNull(credentials, "credentials");
        secondaryCredentials = credentials;
    }

    public void setSecondaryCredentials(String username, String password) {
        Guard.againstNull(username, "username");
        Guard.againstNull(password, "password");

        // An empty username stores EMPTY and drops the password, e.g. ("", "x") keeps no
        // credentials; the primary setter has no such check.
        secondaryCredentials = (username.length() > 0)
                ? Credentials.of(username, password)
                : Credentials.EMPTY;
    }

    @Override
    protected void writeData(Buffer buffer) {
        // Each string is passed a length of 21.
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(primaryCredentials.getUsername(), 21));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(primaryCredentials.getPassword(), 21));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(secondaryCredentials.getUsername(), 21));
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(secondaryCredentials.getPassword(), 21));
    }
}
