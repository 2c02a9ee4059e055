/*
 * Contract for the app-wide login state. It covers the current user session as an ObservableValue,
 * the auto-login settings and an autoLogin stream, and connection and session status with setters
 * and Rx streams. It also holds the stored login credentials and a separate set of external
 * credentials that can be set, reset and tested.
 */
package com.valsavio.android.lobby.session;

import com.valsavio.android.IStartable;
import com.valsavio.android.lobby.enums.ConnectionStatus;
import com.valsavio.android.lobby.enums.SessionStatus;
import com.valsavio.android.login.IUserSession;
import com.valsavio.android.login.LoginEvent;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.util.ObservableValue;

import rx.Observable;

public interface ISessionModel extends IStartable
{
	ObservableValue<IUserSession> userSession();
	/**
	 * Returns a boxed Boolean, unlike getAutoLogin, so an implementation may return null and
	 * callers must handle that before unboxing.
	 */
	Boolean getCanAutoLogin();
	boolean getAutoLogin();
	void setAutoLogin(Boolean autoLogin);
	ConnectionStatus getConnectionStatus();
	void setConnectionStatus(ConnectionStatus connectionStatus);
	Observable<ConnectionStatus> onConnectionStatus();
	Observable<SessionStatus> onSessionStatus();
	void setSessionStatus(SessionStatus sessionStatus);
	void setSessionStatus(SessionStatus sessionStatus, String message);
	SessionStatus getSessionStatus();
	String getSessionStatusMessage();
	void setLoginState(LoginEvent loginState);
	boolean isAutoLoginEnabled();
	Credentials getLoginCredentials();
	void setLoginCredentials(Credentials loginCredentials);
	Observable<Boolean> autoLogin();
	Observable<IUserSession> onBalanceUpdated();
	void refreshUserSession();
	Credentials getCredentials();
	boolean isLoggedIn();
	void setExternalCredentials(Credentials externalCredentials);
	void resetExternalCredentials();
	boolean hasExternalCredentials();
	boolean hasRealAccount();
}
