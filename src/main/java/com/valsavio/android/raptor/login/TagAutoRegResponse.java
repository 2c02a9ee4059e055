/*
 * Reads the auto-registration tag data: a 21-byte username field then a 21-byte password field.
 * SingleSignOnLoginResponse turns these into practice credentials.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class TagAutoRegResponse extends TagResponse {

    private String mPassword;
    private String mUsername;

    public TagAutoRegResponse() {
        super(TagEnums.TAG_AUTO_REG_DATA);
    }

    public static int sizeOf() {
        return 42;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getUsername() {
        return mUsername;
    }

    @Override
    public void readData(BufferedSource source) throws IOException {
        // 42 is the two 21-byte fields. Requiring them up front makes a short tag fail with
        // EOFException before either string is read.
        source.require(sizeOf());
        mUsername = BytesUtility.readNullTerminatedUtf8(source, 21);
        mPassword = BytesUtility.readNullTerminatedUtf8(source, 21);
    }
}
