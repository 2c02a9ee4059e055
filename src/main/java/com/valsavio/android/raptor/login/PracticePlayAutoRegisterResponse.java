/*
 * Decodes the login reply that carries an auto-registered practice account and copies its values
 * into a PlayerSession. read must run before update, because update only copies fields that read
 * filled. The fixed fields are consumed in wire order, and two tagged blocks follow them.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class PracticePlayAutoRegisterResponse extends LoginResponse {

    private TagAcquisitionTypeResponse mAcquisitionTypeTag;
    private int mBalance;
    private int mLoyaltyPoints;
    private String mPracticePassword;
    private String mPracticeUsername;
    private int mRegistrationLevel;
    private TagSessionAuthTokenResponse mSessionAuthTokenTag;
    private int mSessionId;
    private String mUserGuid;
    private UserType mUserType;

    @Override
    public void read(IResponse response) throws IOException {
        final BufferedSource source = ResponseUtil.getBufferedSource(response);

        // Practice usernames and passwords take fixed 21-byte fields here, the same width
        // TagAutoRegResponse and TagClientLoginCredentials use for practice credentials.
        mPracticeUsername = BytesUtility.readNullTerminatedUtf8(source, 21);
        mPracticePassword = BytesUtility.readNullTerminatedUtf8(source, 21);
        mRegistrationLevel = source.readIntLe();
        mUserType = UserType.parse(source.readIntLe());
        mBalance = source.readIntLe();
        mSessionId = source.readIntLe();
        mLoyaltyPoints = source.readIntLe();
        mUserGuid = BytesUtility.readNullTerminatedUtf8(source, 37);

        mSessionAuthTokenTag = new TagSessionAuthTokenResponse();
        mSessionAuthTokenTag.read(source);

        // The inherited TagResponse.read parses this tag's own header first and throws
        // IllegalArgumentException unless its type is TAG_ACQUISITION_TYPE. The tag must therefore
        // come straight after the token tag.
        mAcquisitionTypeTag = new TagAcquisitionTypeResponse();
        mAcquisitionTypeTag.read(source);
    }

    @Override
    void update(PlayerSession session) {
        session.setTotalBalance(mBalance);
        session.setUserGuid(mUserGuid);
        session.setUserType(mUserType);
        session.setSessionId(mSessionId);
        session.setPracticeCredentials(Credentials.of(mPracticeUsername, mPracticePassword));
        session.setSessionAuthToken(mSessionAuthTokenTag.getToken());
        session.setSessionAuthUserId(mSessionAuthTokenTag.getUserId());
    }
}
