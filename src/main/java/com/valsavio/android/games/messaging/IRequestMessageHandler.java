package com.valsavio.android.games.messaging;

/**
 * Specifies methods required for a handler of request messages.
 */
public interface IRequestMessageHandler {
	/**
	 * Determines whether a request can be handled.
	 * @param message Information about the request.
	 * @return True if the request can be handled; false if not.
	 */
	public boolean canHandleRequest(RequestMessage message);

	/**
	 * Handles a request synchronously.
	 * @param context The context containing resources for implementations to facilitate the request implementation.
	 * @param message Information about the request being handled.
	 * @return {@code true} if the message was handled, otherwise {@code false}.
	 */
	public boolean handleRequest(IMessageHandlerContext context, RequestMessage message);
}
