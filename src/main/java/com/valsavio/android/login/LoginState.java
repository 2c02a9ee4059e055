/*
 * Lists the login stages that LoginManager reports through loginStatus.
 */
package com.valsavio.android.login;

public enum LoginState
{
	LoggingIn, LoginRetry, LoggedIn, LoggedOut, LoginError
}
