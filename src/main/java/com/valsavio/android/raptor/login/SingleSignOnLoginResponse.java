/*
 * Decodes the single sign-on login reply and copies it into a PlayerSession. read hands the source
 * to parse, which reads a 51-byte fixed block and then loops over tags until the source is
 * exhausted, and update must run after read. The constructor sets defaults so a reply without tags
 * still leaves usable values: balance and session user id 0, user type UNKNOWN and empty practice
 * credentials.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

public class SingleSignOnLoginResponse extends LoginResponse {

    private int mBalance;
    private boolean mIsPracticePlayOnly;
    private Credentials mPracticeCredentials;
    private int mRegistrationStage;
    private String mSessionAuthToken;
    private int mSessionNumber;
    private int mSessionUserId;
    private String mUserIdentifier;
    private UserType mUserType;

    public SingleSignOnLoginResponse() {
        mBalance = 0;
        mUserType = UserType.UNKNOWN;
        mPracticeCredentials = Credentials.EMPTY;
        mSessionUserId = 0;
    }

    /**
     * Decides whether update overwrites the session's practice credentials. Only the
     * auto-registration tag replaces the default Credentials.EMPTY.
     */
    private boolean hasPracticeCredentials() {
        return mPracticeCredentials.hasValue();
    }

    private void parse(BufferedSource source) throws IOException {
        mBalance = source.readIntLe();
        mSessionNumber = source.readIntLe();
        mUserType = UserType.parse(source.readIntLe());
        mUserIdentifier = BytesUtility.readNullTerminatedUtf8(source, 37);
        mRegistrationStage = source.readByte();
        // Only a byte equal to 1 sets practice-play-only; 0, 2 or any other value leaves it false.
        mIsPracticePlayOnly = source.readByte() == 1;

        while (!source.exhausted()) {
            // Each known tag is read with readData, because TagHeader.parse has already consumed
            // its 8-byte header.
            final TagHeader header = TagHeader.parse(source);

            switch (header.getTagType()) {
                case TagEnums.TAG_ACQUISITION_TYPE:
                    TagAcquisitionTypeResponse acquisitionResponse = new TagAcquisitionTypeResponse();
                    acquisitionResponse.readData(source);
                    break;
                case TagEnums.TAG_AUTO_REG_DATA:
                    TagAutoRegResponse tag149 = new TagAutoRegResponse();
                    tag149.readData(source);
                    mPracticeCredentials = Credentials.of(tag149.getUsername(),
                            tag149.getPassword());
                    break;
                case TagEnums.TAG_SESSION_AUTH_TOKEN:
                    TagSessionAuthTokenResponse sessionAuthTokenResponse =
                            new TagSessionAuthTokenResponse();
                    sessionAuthTokenResponse.readData(source);
                    mSessionUserId = sessionAuthTokenResponse.getUserId();
                    mSessionAuthToken = sessionAuthTokenResponse.getToken();
                    break;
                default:
                    // An unrecognised tag consumes everything left in the source, including any
                    // later tags, and this ends the loop.
                    source.readByteArray();
                    break;
            }
        }
    }

    /**
     * 51 is the fixed block read at the start of parse: 4+4+4+37+1+1 bytes.
     */
    public static int sizeOf() {
        return 51;
    }

    public int getBalance() {
        return mBalance;
    }

    public int getRegistrationStage() {
        return mRegistrationStage;
    }

    public String getSessionAuthToken() {
        return mSessionAuthToken;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public int getSessionUserId() {
        return mSessionUserId;
    }

    public String getUserIdentifier() {
        return mUserIdentifier;
    }

    public UserType getUserType() {
        return mUserType;
    }

    public boolean isPracticePlayOnly() {
        return mIsPracticePlayOnly;
    }

    @Override
    public void read(IResponse response) throws IOException {
        final BufferedSource source = ResponseUtil.getBufferedSource(response);

        parse(source);
    }

    @Override
    void update(PlayerSession session) {
        session.setTotalBalance(mBalance);
        session.setUserGuid(mUserIdentifier);
        session.setUserType(mUserType);
        session.setSessionId(mSessionNumber);
        session.setRegistrationStage(mRegistrationStage);
        session.setPracticePlayOnlySignOn(mIsPracticePlayOnly);
        session.setSessionAuthToken(mSessionAuthToken);
        session.setSessionAuthUserId(mSessionUserId);

        // Practice credentials already in the session are kept when this reply carried none.
        if (hasPracticeCredentials()) {
            session.setPracticeCredentials(mPracticeCredentials);
        }
    }
}
