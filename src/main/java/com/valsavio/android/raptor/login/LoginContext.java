/*
 * Holds the values a login packet needs, and instances are created only through a private builder.
 * Each static factory starts a builder with a user type and a credential or token setup. Callers
 * then supply server ID, client type, language and device info through ILoginContextBuilder, and
 * build() returns the context. fromSession fills a builder from an existing player session
 * instead. Fields start with the defaults set in the private constructor, so anything a builder
 * leaves unset stays a GUEST, LoginType.UPE_FULL login with empty credentials, empty strings and
 * zero IDs.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.info.DeviceInfo;
import com.valsavio.android.info.IDeviceInfo;
import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;

/**
 * Contains context values that are used when sending a login request to the server.
 */
public class LoginContext implements ILoginContext {

    private UserType mUserType;
    private LoginType mLoginType;
    private IDeviceInfo mDeviceInfo;
    private String mLoginToken;
    private Credentials mRealCredentials;
    private Credentials mPracticeCredentials;
    private int mServerId;
    private int mClientType;
    private String mClientLanguage;

    /**
     * With these defaults no field starts as null. An unset field reads as Credentials.EMPTY, an
     * empty string, DeviceInfo.NOT_SET or 0.
     */
    private LoginContext() {
        mUserType = UserType.GUEST;
        mLoginType = LoginType.UPE_FULL;
        mDeviceInfo = DeviceInfo.NOT_SET;
        mLoginToken = "";
        mRealCredentials = Credentials.EMPTY;
        mPracticeCredentials = Credentials.EMPTY;
        mServerId = 0;
        mClientType = 0;
        mClientLanguage = "";
    }

    /**
     * Creates a builder to be used to create a new ILoginContext instance for an auto-registered practice login.
     *
     * @return a builder.
     */
    public static ILoginTypeLoginContextBuilder forAutoRegPractice() {
        // An auto-registered practice login carries no credentials: both sets are
        // Credentials.EMPTY, and the user type is GUEST.
        return new LoginContextBuilderImpl(UserType.GUEST)
            .setRealCredentials(Credentials.EMPTY)
            .setPracticeCredentials(Credentials.EMPTY);
    }

    /**
     * Creates a builder to be used to create a new ILoginContext instance for a practice login.
     *
     * @param credentials the practice credentials.
     * @return a builder.
     */
    public static ILoginTypeLoginContextBuilder forPractice(Credentials credentials) {
        // A practice login uses the GUEST user type and the supplied credentials; the real
        // credentials stay empty.
        return new LoginContextBuilderImpl(UserType.GUEST)
            .setRealCredentials(Credentials.EMPTY)
            .setPracticeCredentials(credentials);
    }

    /**
     * Creates a builder to be used to create a new ILoginContext instance for a real login.
     *
     * @param credentials the real credentials.
     * @return a builder.
     */
    public static IRealLoginContextBuilder forReal(Credentials credentials) {
        // Returns IRealLoginContextBuilder, whose practice method (implemented below) lets a real
        // login also carry practice credentials.
        return new LoginContextBuilderImpl(UserType.REAL)
            .setRealCredentials(credentials)
            .setPracticeCredentials(Credentials.EMPTY);
    }

    /**
     * Creates a builder to be used to create a new ILoginContext instance for a LoginType.VANGUARD login.
     *
     * @param loginToken the vanguard login token.
     * @return a builder.
     */
    public static ILoginTypeLoginContextBuilder forVanguard(String loginToken) {
        // Only the token and login type are set, so both credential sets keep the
        // Credentials.EMPTY defaults from the private constructor.
        return new LoginContextBuilderImpl(UserType.REAL)
            .setLoginType(LoginType.VANGUARD)
            .setLoginToken(loginToken);
    }

    /**
     * Build a new {@link ILoginContext} from the specified player session.
     *
     * @param playerSession the player session.
     * @return the context instance.
     */
    public static ILoginContextBuilder fromSession(IPlayerSession playerSession) {
        LoginContextBuilderImpl builder;

        // A Vanguard session is rebuilt from its token alone. The session's user type and
        // credentials are replaced by REAL and empty credentials.
        if (playerSession.getLoginType() == LoginType.VANGUARD) {
            builder = (LoginContextBuilderImpl) forVanguard(playerSession.getLoginToken());
        } else {
            builder = new LoginContextBuilderImpl(playerSession.getUserType())
                .setLoginType(playerSession.getLoginType())
                .setRealCredentials(playerSession.getRealCredentials())
                .setPracticeCredentials(playerSession.getPracticeCredentials());
        }

        // These setters validate their input. A session whose server ID or client type is 0 or
        // less, or whose language is null or empty, makes this method throw
        // IllegalArgumentException.
        builder
            .setServerId(playerSession.getServerId())
            .setClientType(playerSession.getClientTypeId())
            .setClientLanguage(playerSession.getCurrentLanguage())
            .deviceInfo(playerSession.getDeviceInfo());

        // The builder is returned unbuilt, so the caller can still change values before calling
        // build().
        return builder;
    }

    @Override
    public String getClientLanguage() {
        return mClientLanguage;
    }

    @Override
    public int getClientType() {
        return mClientType;
    }

    @Override
    public IDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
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
    public Credentials getPracticeCredentials() {
        return mPracticeCredentials;
    }

    @Override
    public Credentials getRealCredentials() {
        return mRealCredentials;
    }

    @Override
    public int getServerId() {
        return mServerId;
    }

    @Override
    public UserType getUserType() {
        return mUserType;
    }

    /**
     * Builds {@link LoginContext} instances.
     */
    private static class LoginContextBuilderImpl implements IRealLoginContextBuilder, ILoginTypeLoginContextBuilder {
        /**
         * The setters change this one instance directly, and build() returns the same object.
         * Setter calls made after build() therefore change a context that has already been handed
         * out.
         */
        final LoginContext context;

        /**
         * Initializes a new instance of this class.
         *
         * @param userType the user type.
         */
        public LoginContextBuilderImpl(UserType userType) {
            context = new LoginContext();
            context.mUserType = userType;
        }

        /**
         * Only positive values are accepted. Passing 0 throws IllegalArgumentException and leaves
         * the earlier value in place.
         */
        public LoginContextBuilderImpl setClientType(int clientType) {
            if (clientType <= 0) {
                throw new IllegalArgumentException(String.format("The argument may not zero or negative. %s", "clientType"));
            }
            context.mClientType = clientType;
            return this;
        }

        public LoginContextBuilderImpl setLoginType(LoginType loginType) {
            context.mLoginType = loginType;
            return this;
        }

        public LoginContextBuilderImpl setRealCredentials(Credentials realCredentials) {
            context.mRealCredentials = realCredentials;
            return this;
        }

        public LoginContextBuilderImpl setLoginToken(String loginToken) {
            context.mLoginToken = loginToken;
            return this;
        }

        /**
         * Applies the same positive-only rule as setClientType, so the default of 0 cannot be set
         * explicitly.
         */
        public LoginContextBuilderImpl setServerId(int serverId) {
            if (serverId <= 0) {
                throw new IllegalArgumentException(String.format("The argument may not zero or negative. %s", "serverId"));
            }
            context.mServerId = serverId;
            return this;
        }

        public LoginContextBuilderImpl setPracticeCredentials(Credentials practiceCredentials) {
            context.mPracticeCredentials = practiceCredentials;
            return this;
        }

        public LoginContextBuilderImpl setClientLanguage(String clientLanguage) {
            // Null and empty strings are both rejected, and the error message names the argument
            // as language.
            if (clientLanguage == null || clientLanguage.length() == 0) {
                throw new IllegalArgumentException(String.format("The argument may not be null or empty. %s", "language"));
            }
            context.mClientLanguage = clientLanguage;
            return this;
        }

        @Override
        public ILoginContext build() {
            return context;
        }

        /**
         * The interface methods delegate to the concrete setters, so validation lives in one
         * place, and they return the builder as the interface type.
         */
        @Override
        public ILoginContextBuilder clientType(int clientType) {
            return setClientType(clientType);
        }

        @Override
        public ILoginContextBuilder deviceInfo(IDeviceInfo deviceInfo) {
            context.mDeviceInfo = deviceInfo;
            return this;
        }

        @Override
        public ILoginContextBuilder language(String language) {
            return setClientLanguage(language);
        }

        @Override
        public ILoginContextBuilder loginType(LoginType loginType) {
            return setLoginType(loginType);
        }

        /**
         * Returns the login-type builder view, so a real login can set practice credentials and
         * then a login type.
         */
        @Override
        public ILoginTypeLoginContextBuilder practice(Credentials credentials) {
            return setPracticeCredentials(credentials);
        }

        @Override
        public ILoginContextBuilder serverId(int serverId) {
            return setServerId(serverId);
        }
    }
}
