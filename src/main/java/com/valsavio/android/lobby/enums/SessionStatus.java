/*
 * Enumerates login session states, including retry and error outcomes.
 */
package com.valsavio.android.lobby.enums;

public enum SessionStatus {
	LOGGED_IN,
	LOGGED_OUT,
	LOGGING_IN,
	LOGGING_RETRY,
	LOGIN_ERROR
}
