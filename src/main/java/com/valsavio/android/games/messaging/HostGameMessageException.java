/*
 * Serves as the unchecked base exception for host-side message errors, built from a message and an
 * optional cause.
 */
package com.valsavio.android.games.messaging;

public class HostGameMessageException extends RuntimeException {
	private int mErrorCode = -32000;
	private String mMessage = "";

	public HostGameMessageException(String message) {
		super(message);
	}

	public HostGameMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
