/*
 * Turns ErrorData into an unchecked exception, with or without a cause.
 */
package com.valsavio.android.games.messaging;

public class ErrorMessageException extends HostGameMessageException {
	public ErrorMessageException(String message) {
		super(message);
	}

	public ErrorMessageException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Only the message text is kept; the error code and message ID of the ErrorData are not
	 * carried into the exception.
	 */
	public static ErrorMessageException create(ErrorData errorData) {
		return new ErrorMessageException(errorData.getMessage());
	}

	public static ErrorMessageException create(ErrorData errorData, Throwable cause) {
		return new ErrorMessageException(errorData.getMessage(), cause);
	}
}
