/*
 * Builds the User API account addresses from a shared instance. initialize stores the base with
 * any trailing slash removed, get falls back to an empty base until then, and each getter appends
 * a fixed path. Unlike the other address classes here, none of these paths has {{...}} tokens, so
 * nothing is resolved. The real login, launch-token redemption and session negotiation paths each
 * ask for the core, balance, regulated, personal and session fields in the same call.
 */
package com.valsavio.android.raptor.disco.transport;

import com.valsavio.android.util.StringUtils;

public class UserAddresses
{
    public static final String API_NAME = "Casino_UserPublicAPI";

    private static final String ACCOUNTS = "/accounts";
    private static final String LOGIN = ACCOUNTS + "/login";

    private static final String REFRESH_TOKEN = ACCOUNTS + "/refreshUserToken";
    /**
     * External login sits under the login path, giving "/accounts/login/token".
     */
    private static final String LOGIN_EXTERNAL = LOGIN + "/token";
    private static final String ACQUIRE_LAUNCH_TOKENS = ACCOUNTS + "/acquireLaunchTokens";
    private static final String REDEEM_LAUNCH_TOKEN = ACCOUNTS + "/redeemLaunchToken?fields=core,balance,regulated,personal,session";
    private static final String NEGOTIATE_SESSION = ACCOUNTS + "/negotiateSession?fields=core,balance,regulated,personal,session";
    private static final String LOGOUT = ACCOUNTS + "/logout";
    /**
     * Balance refresh uses the bare accounts path rather than a sub-path, so its address is the
     * base plus "/accounts".
     */
    private static final String BALANCE_REFRESH = ACCOUNTS;
    private static final String LOGIN_PRACTICE = LOGIN + "/practice";
    private static final String LOGIN_REAL = LOGIN + "/real?fields=core,balance,regulated,personal,session";

    private static UserAddresses sInstance = null;

    private String mAPIAddress;

    private UserAddresses()
    {
        mAPIAddress = "";
    }

    private UserAddresses(String apiAddress)
    {
        mAPIAddress = StringUtils.stripTrailingSlash(apiAddress);
    }

    public static UserAddresses get()
    {
        if(sInstance == null)
        {
            sInstance = new UserAddresses();
        }

        return sInstance;
    }

    public static void initialize(String apiAddress)
    {
        // Replaces the shared instance; objects already returned by get keep their old base.
        sInstance = new UserAddresses(apiAddress);
    }

    public String acquireLaunchTokens()
    {
        return mAPIAddress + ACQUIRE_LAUNCH_TOKENS;
    }

    public String balanceRefresh()
    {
        return mAPIAddress + BALANCE_REFRESH;
    }

    public String loginExternal()
    {
        return mAPIAddress + LOGIN_EXTERNAL;
    }

    public String loginPractice()
    {
        return mAPIAddress + LOGIN_PRACTICE;
    }

    public String loginReal()
    {
        return mAPIAddress + LOGIN_REAL;
    }

    public String logout()
    {
        return mAPIAddress + LOGOUT;
    }

    public String negotiateSession()
    {
        return mAPIAddress + NEGOTIATE_SESSION;
    }

    public String redeemLaunchToken()
    {
        return mAPIAddress + REDEEM_LAUNCH_TOKEN;
    }

    public String refreshToken()
    {
        return mAPIAddress + REFRESH_TOKEN;
    }
}
