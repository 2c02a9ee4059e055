package com.valsavio.android.games.messaging;

import javax.annotation.Nonnull;

/**
 * Converts between in memory <code>GameMessage</code> and on the wire representation.
 */
public interface IMessageProtocol {
	<T> T deserializeData(@Nonnull GameMessage message, Class<T> type);

	/**
	 * Receives a message from the game.
	 *
	 * @param serializedMessage The serialized message.
	 * @return The message.
	 */
	GameMessage receiveMessage(@Nonnull String serializedMessage);

	/**
	 * Serializes a message for delivery to the game.
	 *
	 * @param message The message to send to the game.
	 */
	String serializeMessage(@Nonnull GameMessage message);
}
