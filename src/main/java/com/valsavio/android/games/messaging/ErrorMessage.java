/*
 * Wraps ErrorData in a message of type Error, built either from an existing ErrorData or from a
 * code and text.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;

import java.util.UUID;

import javax.annotation.Nonnull;

public class ErrorMessage extends GameMessage<ErrorData> {
	public ErrorMessage(UUID id, @Nonnull ErrorData errorData) {
		super(GameMessageType.Error, id, Guard.againstNull(errorData, "errorData"));
	}

	public ErrorMessage(UUID id, int errorCode, String message) {
		super(GameMessageType.Error, id, new ErrorData(errorCode, message));
	}

	/**
	 * Overridden only to mark the payload as non-null, since both constructors always supply an
	 * ErrorData.
	 */
	@Override
	@Nonnull
	public ErrorData getData() {
		return super.getData();
	}
}
