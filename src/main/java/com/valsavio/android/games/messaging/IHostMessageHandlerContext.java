package com.valsavio.android.games.messaging;

import javax.annotation.Nonnull;

/**
 * Message handler context that can also send uncorrelated messages to the game.
 */
public interface IHostMessageHandlerContext extends IMessageHandlerContext {

	/**
	 * Sends not correlated message.
	 * In theory, it should be never used apart from outgoing notifications
	 * or when we are sending something that's mimic a response to a request from the game.
	 */
	@Deprecated
	void sendToGame(@Nonnull GameMessage message);
}
