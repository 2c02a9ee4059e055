package com.valsavio.android.games.messaging;

import javax.annotation.Nonnull;

/**
 * Specifies the context for non-required implementations of message handler implementations.
 */
public interface IMessageHandlerContext {
	/**
	 * Deserializes the data of a message into an object of the specified type.
	 * @param message  The message to use as the parsing source.
	 * @param type The type of object to use.
	 * @return An object of type <code>T</code>.
	 */
	<T> T deserializeData(@Nonnull GameMessage message, Class<T> type);

	/**
	 * Raises a notification with the specified notification name and optional parameters.
	 * @param notificationName The notification name.
	 * @param parameters The optional parameters.
	 */
	void raiseNotification(@Nonnull String notificationName, Object parameters);

	/**
	 * Sends a message to the game.
	 * @param message The message to send to the game.
	 */
	void send(@Nonnull GameMessage message);

	/**
	 * Raises a general error event.
	 */
	void throwGeneralError(@Nonnull ErrorData errorData);
}
