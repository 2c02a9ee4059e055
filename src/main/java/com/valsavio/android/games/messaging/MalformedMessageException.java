package com.valsavio.android.games.messaging;

/**
 * Thrown when a message to send lacks a part that its type requires.
 */
public class MalformedMessageException extends HostGameMessageException {
	public MalformedMessageException(String message) {
		super(message);
	}
}
