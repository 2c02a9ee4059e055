package com.valsavio.android.games.messaging;

/**
 * Specifies the type of a {@link GameMessage}.
 */
public enum GameMessageType {
	/**
	 * A request message.
	 */
	Request,

	/**
	 * A notification message.
	 */
	Notification,

	/**
	 * A response message.
	 */
	Response,

	/**
	 * An error response message.
	 */
	Error
}
