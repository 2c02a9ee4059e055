/*
 * Decodes the legacy login reply field by field. update then pushes the user type, session number,
 * balance, user GUID, session auth token and token user ID onto the player session. Three tags at
 * the end are read in stream order. Only the session auth token tag is kept; the loyalty point and
 * acquisition type tags are read but their results are not stored.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.ResponseUtil;
import com.valsavio.android.raptor.stream.BytesUtility;

import java.io.IOException;

import okio.BufferedSource;

/**
 * The response from the server to the legacy login request.
 */
public class LegacyLoginResponse extends LoginResponse {
    private boolean mLoggedIn;
    private int mBalance;
    private UserType mUserType;
    private int mSessionNumber;
    private String mUserGuid;
    private boolean mForceChangePassword;
    /**
     * Set only by read, and update dereferences it, so read must run before update.
     */
    private TagSessionAuthTokenResponse mSessionAuthTokenTag;

    public int getBalance() {
        return mBalance;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public String getUserGuid() {
        return mUserGuid;
    }

    public UserType getUserType() {
        return mUserType;
    }

    public boolean isForceChangePassword() {
        return mForceChangePassword;
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    @Override
    public void read(IResponse response) throws IOException {
        BufferedSource source = ResponseUtil.getBufferedSource(response);
        // Reads must keep the wire order. First comes a flag byte, where only 1 means logged in,
        // then a little-endian balance. Next are a user-type byte and a little-endian session
        // number. Then comes a GUID read with a 37-byte limit, a force-change-password flag byte,
        // and finally the three tags.
        mLoggedIn = source.readByte() == 1;
        mBalance = source.readIntLe();
        mUserType = UserType.parse(source.readByte());
        mSessionNumber = source.readIntLe();
        mUserGuid = BytesUtility.readNullTerminatedUtf8(source, 37);
        mForceChangePassword = source.readByte() == 1;
        TagLoyaltyPointBalanceResponse loyaltyPointBalanceTag = new TagLoyaltyPointBalanceResponse();
        loyaltyPointBalanceTag.read(source);
        mSessionAuthTokenTag = new TagSessionAuthTokenResponse();
        mSessionAuthTokenTag.read(source);
        TagAcquisitionTypeResponse tagAcquisitionTypeResponse = new TagAcquisitionTypeResponse();
        tagAcquisitionTypeResponse.read(source);
    }

    @Override
    void update(PlayerSession playerSession) {
        playerSession.setUserType(getUserType());
        playerSession.setSessionId(getSessionNumber());
        playerSession.setTotalBalance(getBalance());
        playerSession.setUserGuid(getUserGuid());
        playerSession.setSessionAuthToken(mSessionAuthTokenTag.getToken());
        playerSession.setSessionAuthUserId(mSessionAuthTokenTag.getUserId());
    }
}
