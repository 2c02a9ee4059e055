/*
 * Holds one player's login state: credentials or token, connection settings, balances, and a
 * player information model parsed from two raw strings. Setters take values from connection and
 * login contexts and from response classes. isLoggedIn turns true only once login success, a
 * balance, and both information strings have been recorded. reset clears the login result and
 * identity but keeps connection settings. The copy constructor makes a field-by-field snapshot
 * that shares the referenced objects.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.info.DeviceInfo;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.login.playerinformation.PlayerInformationModel;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayerSession implements IPlayerSession {
    private static final Logger LOG = LoggerFactory.getLogger(PlayerSession.class);

    /**
     * Credentials, most strings, device info and the information model start at non-null defaults.
     * The two raw information strings and the session auth token start null.
     */
    private Credentials mRealCredentials = Credentials.EMPTY;
    private Credentials mPracticeCredentials = Credentials.EMPTY;
    private String mLoginToken = "";
    private UserType mUserType = UserType.UNKNOWN;
    private LoginType mLoginType = LoginType.UNKNOWN;
    private int mServerId;
    private int mClientTypeId;
    private String mCurrentLanguage = "";
    private String mUserGuid = "";
    private String mIpAddress = "";
    private IDeviceInfo mDeviceInfo = DeviceInfo.NOT_SET;
    /**
     * New instances start at 0 here and in the balances, but reset sets all four to -1.
     */
    private int mSessionId;
    private long mCashBalance;
    private long mBonusBalance;
    private long mTotalBalance;
    private PlayerInformationModel mInformation = PlayerInformationModel.DEFAULT;
    private String mPlayerInformationData;
    private String mRegulatedMarketData;

    // Flags
    private boolean mLoginSuccess = false;
    /**
     * mHasBalance is set by setCashBalance or setTotalBalance, never by setBonusBalance.
     */
    private boolean mHasBalance = false;
    private boolean mHasPlayerInformation = false;
    private boolean mHasRegulatedMarketData = false;

    private int mRegistrationStage;

    private boolean mPracticePlayOnlySignOn;
    private String mSessionAuthToken;
    private int mSessionAuthUserId;
    public PlayerSession() {
    }

    /**
     * Copies every field by plain assignment, so Credentials, device info and the information
     * model are shared with the source rather than cloned. A newly added field must also be copied
     * here, or snapshots will lose it.
     */
    public PlayerSession(PlayerSession session) {
        mRealCredentials = session.mRealCredentials;
        mPracticeCredentials = session.mPracticeCredentials;
        mLoginToken = session.mLoginToken;
        mUserType = session.mUserType;
        mLoginType = session.mLoginType;
        mServerId = session.mServerId;
        mClientTypeId = session.mClientTypeId;
        mCurrentLanguage = session.mCurrentLanguage;
        mUserGuid = session.mUserGuid;
        mIpAddress = session.mIpAddress;
        mDeviceInfo = session.mDeviceInfo;
        mSessionId = session.mSessionId;
        mCashBalance = session.mCashBalance;
        mBonusBalance = session.mBonusBalance;
        mTotalBalance = session.mTotalBalance;
        mInformation = session.mInformation;
        mPlayerInformationData = session.mPlayerInformationData;
        mRegulatedMarketData = session.mRegulatedMarketData;

        mLoginSuccess = session.mLoginSuccess;
        mHasBalance = session.mHasBalance;
        mHasPlayerInformation = session.mHasPlayerInformation;
        mHasRegulatedMarketData = session.mHasRegulatedMarketData;

        mRegistrationStage = session.mRegistrationStage;
        mPracticePlayOnlySignOn = session.mPracticePlayOnlySignOn;
        mSessionAuthToken = session.mSessionAuthToken;
        mSessionAuthUserId = session.mSessionAuthUserId;
    }

    /**
     * Parses only once both strings have arrived, so arrival order does not matter. If the player
     * data comes first, it sets its flag and waits; the regulated data then triggers the parse.
     * Each later add reparses with the newest pair.
     */
    private void tryParsePlayerInformation() {
        if (mHasPlayerInformation && mHasRegulatedMarketData) {
            mInformation = PlayerInformationModel.parse(mPlayerInformationData, mRegulatedMarketData);
        }
    }

    public void addPlayerInformationData(String data) {
        mPlayerInformationData = data;
        mHasPlayerInformation = true;

        tryParsePlayerInformation();
    }

    public void addRegulatedMarketData(String data) {
        mRegulatedMarketData = data;
        mHasRegulatedMarketData = true;

        tryParsePlayerInformation();
    }

    @Override
    public long getBonusBalance() {
        return mBonusBalance;
    }

    @Override
    public long getCashBalance() {
        return mCashBalance;
    }

    @Override
    public int getClientTypeId() {
        return mClientTypeId;
    }

    /**
     * Read from the parsed information model, so it reflects DEFAULT until both information
     * strings have been added.
     */
    @Override
    public int getCurrencyId() {
        return mInformation.currencyId();
    }

    @Override
    public String getCurrentLanguage() {
        return mCurrentLanguage;
    }

    @Override
    public IDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    @Override
    public String getIpAddress() {
        return mIpAddress;
    }

    /**
     * Always the empty string for this session type.
     */
    @Override
    public String getLaunchToken() {
        return "";
    }

    @Override
    public String getLoginToken() {
        return mLoginToken;
    }

    @Override
    public LoginType getLoginType() {
        return mLoginType;
    }

    @Override
    public IPlayerInformation getPlayerInformation() {
        return mInformation;
    }

    @Override
    public String getPlayerInformationData() {
        return mPlayerInformationData;
    }

    @Override
    public Credentials getPracticeCredentials() {
        return mPracticeCredentials;
    }

    @Override
    public Credentials getRealCredentials() {
        return mRealCredentials;
    }

    @Override
    public int getRegistrationStage() {
        return mRegistrationStage;
    }

    @Override
    public String getRegulatedMarketData() {
        return mRegulatedMarketData;
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public String getSessionAuthToken() {
        return mSessionAuthToken;
    }

    @Override
    public int getSessionAuthUserId() {
        return mSessionAuthUserId;
    }

    @Override
    public int getSessionId() {
        return mSessionId;
    }

    @Override
    public long getTotalBalance() {
        return mTotalBalance;
    }

    @Override
    public String getUserGuid() {
        return mUserGuid;
    }

    @Override
    public UserType getUserType() {
        return mUserType;
    }

    boolean hasBalance() {
        return mHasBalance;
    }

    boolean hasLoginSuccess() {
        return mLoginSuccess;
    }

    /**
     * Needs all four flags. For example, a successful login with balances but no regulated market
     * data still reports false.
     */
    @Override
    public boolean isLoggedIn() {
        return mLoginSuccess && mHasBalance && mHasPlayerInformation && mHasRegulatedMarketData;
    }

    @Override
    public boolean isPracticePlayOnlySignOn() {
        return mPracticePlayOnlySignOn;
    }

    /**
     * Keeps user type, login type, server and client ids, device info, registration stage, the
     * practice-only flag, session auth fields and the raw information strings. Because the flags
     * are cleared, the old strings are not reparsed until both are added again.
     */
    public void reset() {
        mLoginSuccess = false;
        mHasBalance = false;
        mHasPlayerInformation = false;
        mHasRegulatedMarketData = false;

        mRealCredentials = Credentials.EMPTY;
        mPracticeCredentials = Credentials.EMPTY;

        mLoginToken = "";
        mCurrentLanguage = "";
        mUserGuid = "";
        mIpAddress = "";

        mSessionId = -1;
        mCashBalance = -1;
        mBonusBalance = -1;
        mTotalBalance = -1;

        mInformation = PlayerInformationModel.DEFAULT;
    }

    /**
     * Takes an int and widens it into the long field, as setCashBalance does. setTotalBalance
     * takes a long directly.
     */
    public void setBonusBalance(int bonusBalance) {
        mBonusBalance = bonusBalance;
    }

    public void setCashBalance(int cashBalance) {
        mCashBalance = cashBalance;
        mHasBalance = true;
    }

    public void setClientTypeId(int clientTypeId) {
        mClientTypeId = clientTypeId;
    }

    public void setCurrentLanguage(String currentLanguage) {
        mCurrentLanguage = currentLanguage;
    }

    public void setDeviceInfo(IDeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /**
     * Copies all three values unconditionally, including zero or empty ones.
     */
    public void setFromConnectionContext(IRaptorConnectionContext connectionContext) {
        setServerId(connectionContext.getServerId());
        setClientTypeId(connectionContext.getClientType());
        setCurrentLanguage(connectionContext.getClientLanguage());
    }

    /**
     * VANGUARD sessions get only the login token, and other types get only the two credential
     * sets, so the unused field keeps its previous value. Server id, client type and language
     * replace current values only when positive or non-empty. For example, a server id of 0 leaves
     * the current id in place.
     */
    public void setFromLoginContext(ILoginContext loginContext) {
        setUserType(loginContext.getUserType());
        setLoginType(loginContext.getLoginType());
        setDeviceInfo(loginContext.getDeviceInfo());

        if (loginContext.getLoginType() == LoginType.VANGUARD) {
            setLoginToken(loginContext.getLoginToken());
        } else {
            setRealCredentials(loginContext.getRealCredentials());
            setPracticeCredentials(loginContext.getPracticeCredentials());
        }

        if (loginContext.getServerId() > 0) {
            setServerId(loginContext.getServerId());
        }

        if (loginContext.getClientType() > 0) {
            setClientTypeId(loginContext.getClientType());
        }

        String language = loginContext.getClientLanguage();
        // A null or empty language is skipped, so the language already stored stays.
        if (language != null && language.length() > 0) {
            setCurrentLanguage(loginContext.getClientLanguage());
        }
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public void setLoginSuccess(boolean loginSuccess) {
        mLoginSuccess = loginSuccess;
    }

    public void setLoginToken(String loginToken) {
        mLoginToken = loginToken;
    }

    public void setLoginType(LoginType loginType) {
        mLoginType = loginType;
    }

    public void setPracticeCredentials(Credentials practiceCredentials) {
        mPracticeCredentials = practiceCredentials;
    }

    public void setPracticePlayOnlySignOn(boolean practicePlayOnlySignOn) {
        mPracticePlayOnlySignOn = practicePlayOnlySignOn;
    }

    public void setRealCredentials(Credentials realCredentials) {
        mRealCredentials = realCredentials;
    }

    public void setRegistrationStage(int registrationStage) {
        mRegistrationStage = registrationStage;
    }

    public void setServerId(int serverId) {
        mServerId = serverId;
    }

    public void setSessionAuthToken(String sessionAuthToken) {
        mSessionAuthToken = sessionAuthToken;
    }

    public void setSessionAuthUserId(int sessionAuthUserId) {
        mSessionAuthUserId = sessionAuthUserId;
    }

    public void setSessionId(int sessionId) {
        mSessionId = sessionId;
    }

    public void setTotalBalance(long totalBalance) {
        mTotalBalance = totalBalance;
        mHasBalance = true;
    }

    public void setUserGuid(String userGuid) {
        mUserGuid = userGuid;
    }

    public void setUserType(UserType userType) {
        mUserType = userType;
    }
}
