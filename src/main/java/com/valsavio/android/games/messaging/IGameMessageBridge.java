package com.valsavio.android.games.messaging;

import com.valsavio.android.IDisposable;

import javax.annotation.Nonnull;

import rx.Observable;

/**
 * In GameMessageBridge, start subscribes to the transport, stop unsubscribes, and dispose releases
 * handlers, pending requests and the transport.
 */
public interface IGameMessageBridge extends IDisposable {
	/**
	 * Errors from the game that carry no message ID arrive here, not on a request's observable.
	 */
	Observable<ErrorData> generalErrors();

	Observable<NotificationEvent> notifications();

	void registerRequestHandler(IRequestMessageHandler handler);

	/**
	 * Sends request to game when we don't expect any response.
	 *
	 * @param requestMessage the message to send to game
	 *
	 * @return Observable that signals completion or error when either
	 * host gets error from game or when host has failed in sending the message to game.
	 */
	Observable<Void> sendRequestToGame(RequestMessage requestMessage);

	/**
	 * Sends request to game.
	 *
	 * @param requestMessage the message to send to game
	 * @return Observable that signals completion or error when either
	 * host gets error from game or when host has failed in sending the message to game.
	 */
	<T> Observable<T> sendRequestToGame(RequestMessage requestMessage, Class<T> dataType);

	/**
	 * Sends not correlated message.
	 * In theory, it should be never used apart from outgoing notifications
	 * or when we are sending something that's mimic a response to a request from the game.
	 */
	void sendToGame(@Nonnull GameMessage message);

	/**
	 * Incoming messages are processed only between start and stop; stop does not block sending.
	 */
	void start();

	void stop();
}
