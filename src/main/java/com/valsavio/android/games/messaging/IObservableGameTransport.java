/*
 * Describes the game side of a string transport: an observable of messages from the host, a method
 * to send strings back, and disposal.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.IDisposable;

import rx.Observable;

public interface IObservableGameTransport extends IDisposable {
	Observable<String> hostMessages();

	void sendToHost(String message);
}
