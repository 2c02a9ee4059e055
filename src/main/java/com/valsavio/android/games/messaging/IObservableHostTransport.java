/*
 * Describes the host side of a string transport: GameMessageBridge subscribes to gameMessages and
 * sends serialized messages with sendToGame.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.IDisposable;

import rx.Observable;

public interface IObservableHostTransport extends IDisposable {
	Observable<String> gameMessages();

	void sendToGame(String message);
}
