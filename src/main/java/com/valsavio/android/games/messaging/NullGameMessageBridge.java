/*
 * Implements the bridge as a no-op: every observable it returns completes at once without
 * emitting, and sending, handler registration, start, stop and dispose do nothing.
 */
package com.valsavio.android.games.messaging;

import javax.annotation.Nonnull;

import rx.Observable;

public final class NullGameMessageBridge implements IGameMessageBridge {
	/**
	 * The private constructor makes this shared instance the only one; it holds no state.
	 */
	public static final IGameMessageBridge INSTANCE = new NullGameMessageBridge();

	private NullGameMessageBridge() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Observable<ErrorData> generalErrors() {
		return Observable.empty();
	}

	@Override
	public Observable<NotificationEvent> notifications() {
		return Observable.empty();
	}

	@Override
	public void registerRequestHandler(IRequestMessageHandler handler) {
	}

	@Override
	public Observable<Void> sendRequestToGame(RequestMessage request) {
		return Observable.empty();
	}

	@Override
	public <T> Observable<T> sendRequestToGame(RequestMessage request, Class<T> responseType) {
		return Observable.empty();
	}

	@Override
	public void sendToGame(@Nonnull GameMessage message) {
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}
}
