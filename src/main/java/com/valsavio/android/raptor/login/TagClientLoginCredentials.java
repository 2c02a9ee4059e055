/*
 * Writes the login credentials tag: a header declaring 88 bytes, then the user type as an int and
 * four 21-byte ANSI fields. The fields hold the real username and password, then the practice
 * username and password. Both credential pairs start as Credentials.EMPTY. The user type has no
 * default, so setUserType must be called before write, or value() is invoked on null.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.stream.BytesUtility;

import okio.Buffer;

public class TagClientLoginCredentials extends TagRequest {

    private Credentials mPracticeCredentials;
    private Credentials mRealCredentials;
    private UserType mUserType;

    public TagClientLoginCredentials() {
        super(TagEnums.TAG_CLIENT_LOGIN_CREDENTIALS, (short) sizeOf());
        mRealCredentials = Credentials.EMPTY;
        mPracticeCredentials = Credentials.EMPTY;
    }

    public static int sizeOf() {
        return 88;
    }

    public void setPracticeCredentials(Credentials practiceCredentials) {
        mPracticeCredentials = practiceCredentials;
    }

    public void setRealCredentials(Credentials realCredentials) {
        mRealCredentials = realCredentials;
    }

    public void setUserType(UserType userType) {
        mUserType = userType;
    }

    @Override
    protected void writeData(Buffer buffer) {
        byte[] realUsername = BytesUtility.writeNullTerminatedAnsiString(mRealCredentials.getUsername(), 21);
        byte[] realPassword = BytesUtility.writeNullTerminatedAnsiString(mRealCredentials.getPassword(), 21);
        byte[] practiceUsername = BytesUtility.writeNullTerminatedAnsiString(mPracticeCredentials.getUsername(), 21);
        byte[] practicePassword = BytesUtility.writeNullTerminatedAnsiString(mPracticeCredentials.getPassword(), 21);

        // 4 + 4×21 = 88, matching sizeOf. Writing with offset 0 and count 21 takes exactly the
        // first 21 bytes of each encoded field.
        buffer.writeIntLe(mUserType.value());
        buffer.write(realUsername, 0, 21);
        buffer.write(realPassword, 0, 21);
        buffer.write(practiceUsername, 0, 21);
        buffer.write(practicePassword, 0, 21);
    }
}
