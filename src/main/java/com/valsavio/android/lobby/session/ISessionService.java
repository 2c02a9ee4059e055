/*
 * Contract for logging in and out as Bolts tasks: by credentials with an option to force HTTP
 * login, by a single key, as practice, or by redeeming a launch token. It also offers Rx streams
 * of the login state and the session state.
 */
package com.valsavio.android.lobby.session;

import bolts.Task;

import com.valsavio.android.IDisposable;
import com.valsavio.android.IStartable;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.raptor.login.Credentials;

import rx.Observable;

public interface ISessionService extends IDisposable, IStartable
{
	void saveLoginEvent(LoginEvent loginEvent);
	Task<Boolean> doLogin(Credentials credentials, boolean forceHttpLogin);
	Task<Boolean> doLogin(String key);
	Task<Boolean> doPracticeLogin();
	Task<Boolean> logoutAsync();
	Observable<LoginEvent> observeLoginState();
	Observable<SessionStatus> observeSessionState();
	Task<Boolean> doRedeemLaunchToken(String launchToken);
}
