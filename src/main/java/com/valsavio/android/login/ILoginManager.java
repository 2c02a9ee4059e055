/*
 * Declares a startable login component. It logs in by login name, by credentials with a
 * remember-me flag, by redeeming a launch token, or enters practice. It reports progress,
 * connection state and balance through Rx observables, and answers queries on the session, account
 * and stored auto-login settings.
 */
package com.valsavio.android.login;

import com.valsavio.android.IStartable;
import com.valsavio.android.raptor.ConnectionState;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.login.Credentials;

import rx.Observable;

public interface ILoginManager extends IStartable {
    /**
     * Emits login progress events.
     */
    Observable<LoginEvent> loginStatus();

    void login(String loginName);

    void login(Credentials creds, boolean rememberMe);

    boolean isLoggedIn();

    void logout();

    IUserSession getUserSession();

    boolean canAutoLogin();

    Observable<IUserSession> balanceStatus();

    void updateBalance();

    Observable<ConnectionState> connectionStatus();

    boolean hasRealAccount();

    LoginType getLoginType();

    void practice();

    void redeemLaunchToken(String token);

    void setAutoLoginEnabled(boolean enabled);

    boolean getAutoLoginEnabled();

    Credentials getStoredCredentials();
}
