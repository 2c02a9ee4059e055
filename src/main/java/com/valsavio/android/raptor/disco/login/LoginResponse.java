/*
 * Holds the parsed reply to a login, negotiate-session or redeem request, with its account,
 * redirection, tokens, migration and practice-credential sections. UserAPIClient queries it to
 * pick a branch (redirection, then migration, then success). On success it calls update to push
 * the account, tokens and any practice credentials into a DisconnectedPlayerSession.
 */
package com.valsavio.android.raptor.disco.login;

import com.valsavio.android.raptor.disco.login.schema.Account;
import com.valsavio.android.raptor.disco.login.schema.Migration;
import com.valsavio.android.raptor.disco.login.schema.Redirection;
import com.valsavio.android.raptor.disco.login.schema.Tokens;
import com.valsavio.android.raptor.disco.transport.RaptorResponse;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends RaptorResponse {

    @Expose
    @SerializedName("account")
    private Account mAccount;

    @Expose
    @SerializedName("redirection")
    private Redirection mRedirection;

    @Expose
    @SerializedName("tokens")
    private Tokens mTokens;

    @Expose
    @SerializedName("migration")
    private Migration mMigration;

    @Expose
    @SerializedName("practiceCredentials")
    private Credentials mPracticeCredentials;

    public Account account() {
        return mAccount;
    }

    /**
     * Falls back to "DEF" when either the account or its regulated section is absent.
     */
    public String getMarketType() {
        return (account() == null || account().regulated() == null)
                ? "DEF"
                : account().regulated().marketType();
    }

    /**
     * A missing tokens section gives false, as does a tokens section whose user token has no
     * value.
     */
    public boolean isLoggedIn() {
        return tokens() != null && StringUtils.hasValue(tokens().userToken());
    }

    public boolean isMigration() {
        return mMigration != null && mMigration.isMigration();
    }

    /**
     * True whenever the redirection section was present in the reply, whatever it contains.
     */
    public boolean isRedirection() {
        return mRedirection != null;
    }

    public Redirection redirection() {
        return mRedirection;
    }

    public Tokens tokens() {
        return mTokens;
    }

    /**
     * Practice credentials are set only when the reply carried them, so otherwise the session
     * keeps what it had. Account and tokens are always passed on, even when null.
     */
    public void update(DisconnectedPlayerSession session) {

        if (mPracticeCredentials != null) {
            session.setPracticeCredentials(mPracticeCredentials);
        }

        session.onLoggedIn(mAccount, mTokens);
    }
}
