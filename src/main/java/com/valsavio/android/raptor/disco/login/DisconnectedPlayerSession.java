/*
 * Holds a player's session state and answers the player-session interface from it; the cash,
 * bonus, currency and IP queries throw UnsupportedOperationException. Fields start from defaults
 * and are set from the connection context, then from the login context. They are filled from the
 * account when onLoggedIn supplies an account and tokens, and reset returns the user fields to
 * defaults for the next login. Login status and the user token come from a UserTokenModel and
 * launch tokens from a LaunchTokenModel, both built on the same Messenger. copy shares these two
 * models instead of building new ones, so dispose on any copy affects all of them.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.Disposer;
import com.valsavio.android.IDisposable;
import com.valsavio.android.info.DeviceInfo;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.login.playerinformation.PlayerInformationModel;
import com.valsavio.android.net.INetworkService;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorConnectionContext;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.disco.login.schema.Account;
import com.valsavio.android.raptor.disco.login.schema.Balance;
import com.valsavio.android.raptor.disco.login.schema.Tokens;
import com.valsavio.android.raptor.disco.transport.Messenger;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.IPlayerInformation;
import com.valsavio.android.util.StringUtils;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.math.MathContext;

import javax.annotation.Nonnull;

public class DisconnectedPlayerSession implements IDisposable, IPlayerSession {
    private Credentials mRealCredentials;
    private Credentials mPracticeCredentials;
    private String mVanguardLoginToken;
    private UserType mUserType;
    private LoginType mLoginType;
    private IDeviceInfo mDeviceInfo;
    private int mClientTypeId;
    private String mCurrentLanguage;
    private int mUserId;
    private String mUserGuid;
    /**
     * Total balance in hundredths of the account currency, as computed by update(Balance).
     */
    private long mTotalBalance;
    private IPlayerInformation mPlayerData;
    private int mServerId;
    private int mSessionId;
    private int mRegistrationStage;
    private String mSessionAuthToken;
    private LaunchTokenModel mLaunchTokenModel;
    private UserTokenModel mUserTokenModel;

    /**
     * Defaults used by the public constructor and by copy. The token models are not built here, so
     * they stay null until one of those two assigns them.
     */
    private DisconnectedPlayerSession() {
        mRealCredentials = Credentials.EMPTY;
        mPracticeCredentials = Credentials.EMPTY;
        mVanguardLoginToken = "";
        mUserType = UserType.UNKNOWN;
        mLoginType = LoginType.UNKNOWN;
        mServerId = 0;
        mClientTypeId = 38;
        mCurrentLanguage = "en";
        mUserId = 0;
        mUserGuid = "";
        mSessionId = 0;
        mRegistrationStage = 0;
        mSessionAuthToken = "";
        mTotalBalance = 0;
        mDeviceInfo = DeviceInfo.NOT_SET;
        mPlayerData = PlayerInformationModel.DEFAULT;
    }

    /**
     * The launch-token model is built first because the user-token model takes it as an argument.
     */
    DisconnectedPlayerSession(@Nonnull Messenger messenger, @Nonnull INetworkService networkService) {
        this();
        mLaunchTokenModel = new LaunchTokenModel(messenger);
        mUserTokenModel = new UserTokenModel(messenger, networkService, mLaunchTokenModel);
    }

    /**
     * For a VANGUARD login only the login token is stored and both credential sets keep their
     * values. For any other type both credential sets are replaced and the token is kept.
     */
    private void setCredentials(ILoginContext context) {
        if (context.getLoginType() == LoginType.VANGUARD) {
            mVanguardLoginToken = context.getLoginToken();
        } else {
            mRealCredentials = context.getRealCredentials();
            mPracticeCredentials = context.getPracticeCredentials();
        }
    }

    /**
     * Shallow copy: every field, including both token models, is shared with this session.
     */
    public DisconnectedPlayerSession copy() {
        DisconnectedPlayerSession playerSession = new DisconnectedPlayerSession();
        playerSession.mRealCredentials = mRealCredentials;
        playerSession.mPracticeCredentials = mPracticeCredentials;
        playerSession.mVanguardLoginToken = mVanguardLoginToken;
        playerSession.mUserType = mUserType;
        playerSession.mLoginType = mLoginType;
        playerSession.mServerId = mServerId;
        playerSession.mClientTypeId = mClientTypeId;
        playerSession.mCurrentLanguage = mCurrentLanguage;
        playerSession.mUserId = mUserId;
        playerSession.mUserGuid = mUserGuid;
        playerSession.mDeviceInfo = mDeviceInfo;
        playerSession.mTotalBalance = mTotalBalance;
        playerSession.mPlayerData = mPlayerData;
        playerSession.mSessionId = mSessionId;
        playerSession.mRegistrationStage = mRegistrationStage;
        playerSession.mSessionAuthToken = mSessionAuthToken;
        playerSession.mLaunchTokenModel = mLaunchTokenModel;
        playerSession.mUserTokenModel = mUserTokenModel;
        return playerSession;
    }

    @Override
    public void dispose() {
        mLaunchTokenModel = Disposer.dispose(mLaunchTokenModel);
        mUserTokenModel = Disposer.dispose(mUserTokenModel);
    }

    /**
     * Balance parts and currency are not tracked here; only the total from update(Balance) is
     * available, through getTotalBalance.
     */
    @Override
    public long getBonusBalance() {
        throw new UnsupportedOperationException("Not supported in the disconnected client.");
    }

    @Override
    public long getCashBalance() {
        throw new UnsupportedOperationException("Not supported in the disconnected client.");
    }

    @Override
    public int getClientTypeId() {
        return mClientTypeId;
    }

    @Override
    public int getCurrencyId() {
        throw new UnsupportedOperationException("Not supported in the disconnected client.");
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
        throw new UnsupportedOperationException("Not supported in the disconnected client.");
    }

    /**
     * Asks the launch-token model for a token using the current user token; the model may throw
     * LaunchTokenNotPresentException.
     */
    @Override
    public String getLaunchToken() throws LaunchTokenNotPresentException {
        return mLaunchTokenModel.acquireLaunchToken(userToken());
    }

    @Override
    public String getLoginToken() {
        return mVanguardLoginToken;
    }

    @Override
    public LoginType getLoginType() {
        return mLoginType;
    }

    @Override
    public IPlayerInformation getPlayerInformation() {
        return mPlayerData;
    }

    /**
     * Builds the XML by concatenation, inserting the currency values from the player information
     * as they are returned.
     */
    @Override
    public String getPlayerInformationData() {
        return "<PlayerInfo>" +
                "<SessionInfo>" +
                "<CurrencyISOCode>" + getPlayerInformation().currencyISOCode() + "</CurrencyISOCode>" +
                "<CurrencyDisplayFormat>" + getPlayerInformation().currencyDisplayFormat() + "</CurrencyDisplayFormat>" +
                "</SessionInfo>" +
                "</PlayerInfo>";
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
        return "<UserDetails>" +
                "<Client>" +
                "<Fields>" +
                "<Field name=\"Regulated Market\" value=\"" + getPlayerInformation().regulatedMarket() + "\" />" +
                "<Field name=\"Reminder Interval\" value=\"" + getPlayerInformation().reminderInterval() + "\" />" +
                "</Fields>" +
                "</Client>" +
                "</UserDetails>";
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public String getSessionAuthToken() {
        return mSessionAuthToken;
    }

    /**
     * Returns the account user id set by update(Account), which is zero before login and after
     * reset.
     */
    @Override
    public int getSessionAuthUserId() {
        return mUserId;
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

    @Override
    public boolean isLoggedIn() {
        // Logged in needs a user token with a value and a model that reports it not expired. An
        // expired token counts as logged out even while it is still held.
        return StringUtils.hasValue(mUserTokenModel.getUserToken()) && !mUserTokenModel.isExpired();
    }

    @Override
    public boolean isPracticePlayOnlySignOn() {
        return UserType.GUEST == mUserType || UserType.PRACTICE == mUserType;
    }

    /**
     * False when the launch-token model is absent or holds no tokens.
     */
    public boolean launchTokensAvailable() {
        return mLaunchTokenModel != null && mLaunchTokenModel.getTokens().size() > 0;
    }

    /**
     * Account data is applied first. The user-token model then stores the tokens, and the
     * launch-token model receives the launch tokens from the same set.
     */
    void onLoggedIn(@Nonnull Account account, @Nonnull Tokens tokens) {
        update(account);
        mUserTokenModel.setTokens(tokens);
        mLaunchTokenModel.onLaunchTokens(tokens.launchTokens());
    }

    /**
     * Clears user identity, credentials, balance and session fields and empties both token models.
     * It keeps login type, device info, server id, client type and language, and keeps the models
     * themselves so the session can log in again.
     */
    void reset() {
        mRealCredentials = Credentials.EMPTY;
        mPracticeCredentials = Credentials.EMPTY;
        mUserType = UserType.UNKNOWN;
        mPlayerData = PlayerInformationModel.DEFAULT;
        mVanguardLoginToken = "";
        mUserId = 0;
        mUserGuid = "";
        mTotalBalance = 0;
        mRegistrationStage = 0;
        mSessionId = 0;
        mSessionAuthToken = "";
        mLaunchTokenModel.clearTokens();
        mUserTokenModel.clearSession();
    }

    public boolean sessionExpired() {
        return mUserTokenModel.isExpired();
    }

    /**
     * Sets server id, client type and language unconditionally; setFromLoginContext may then
     * override them.
     */
    void setFromConnectionContext(IRaptorConnectionContext context) {
        mServerId = context.getServerId();
        mClientTypeId = context.getClientType();
        mCurrentLanguage = context.getClientLanguage();
    }

    /**
     * User type, login type and device info always come from the login context. Server id and
     * client type change only when positive, and language only when non-empty, so a context with
     * server id 0 keeps the value set by setFromConnectionContext.
     */
    void setFromLoginContext(ILoginContext context) {
        mUserType = context.getUserType();
        mLoginType = context.getLoginType();
        mDeviceInfo = context.getDeviceInfo();
        setCredentials(context);

        if (context.getServerId() > 0) {
            mServerId = context.getServerId();
        }

        if (context.getClientType() > 0) {
            mClientTypeId = context.getClientType();
        }

        if (!Strings.isNullOrEmpty(context.getClientLanguage())) {
            mCurrentLanguage = context.getClientLanguage();
        }
    }

    public void setPracticeCredentials(Credentials practiceCredentials) {
        mPracticeCredentials = practiceCredentials;
    }

    public void setRegistrationStage(int registrationStage) {
        mRegistrationStage = registrationStage;
    }

    public void setSessionAuthToken(String sessionAuthToken) {
        mSessionAuthToken = sessionAuthToken;
    }

    public void setSessionId(int sessionId) {
        mSessionId = sessionId;
    }

    /**
     * Replaces player information with a new LoginPlayerInformation built from the account and
     * takes the user id, identifier and parsed user type from the core section. It then applies
     * the account balance.
     */
    void update(Account account) {
        LoginPlayerInformation information = new LoginPlayerInformation();
        information.applyAccount(account);
        mPlayerData = information;
        mUserId = account.core().userId();
        mUserGuid = account.core().userIdentifier();
        mUserType = UserType.parse(account.core().userTypeId());
        update(account.balance());
    }

    /**
     * A null balance keeps the previous total. Otherwise the total is scaled by 100 and truncated
     * toward zero: 12.345 becomes 1234.5 and then 1234.
     */
    void update(Balance balance) {
        if (balance == null) {
            return;
        }

        mTotalBalance = new BigDecimal(balance.totalInAccountCurrency(), MathContext.DECIMAL64).multiply(new BigDecimal(100, MathContext.DECIMAL64)).longValue();
    }

    public String userToken() {
        return mUserTokenModel.getUserToken();
    }
}
