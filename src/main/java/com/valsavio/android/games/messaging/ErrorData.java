/*
 * Holds an error code and message for error messages, with static factories for the fixed codes
 * the messaging layer sends. A message ID can be attached after construction.
 */
package com.valsavio.android.games.messaging;

import com.valsavio.android.util.Guard;

import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Represents the error data for an error message.
 */
public class ErrorData {
	/**
	 * The constructor overwrites the code and message, so these initial values remain only if an
	 * instance is created without calling it.
	 */
	private int mErrorCode = -32000;
	private String mMessage = "";
	private UUID mMessageId = null;

	public ErrorData(int errorCode, @Nonnull String message) {
		mErrorCode = errorCode;
		mMessage = Guard.againstNull(message, "message");
	}

	public static ErrorData createInternalError() {
		return new ErrorData(-32603, "Internal error");
	}

	public static ErrorData createInvalidParamsError() {
		return new ErrorData(-32602, "Invalid params");
	}

	public static ErrorData createInvalidRequestError() {
		return new ErrorData(-32600, "Invalid Request");
	}

	public static ErrorData createMethodNotFoundError(@Nonnull String methodName) {
		return new ErrorData(-32601, "Method not found. " + methodName);
	}

	public static ErrorData createParseError() {
		return new ErrorData(-32700, "Parse Error");
	}

	public static ErrorData createServerError() {
		return new ErrorData(-32000, "Server error");
	}

	/**
	 * Equality uses only the code and the message, so two instances that differ just in message ID
	 * are equal; this keeps equals consistent with hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ErrorData errorData = (ErrorData) o;
		return mErrorCode == errorData.mErrorCode && mMessage.equals(errorData.mMessage);
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getMessage() {
		return mMessage;
	}

	public UUID getMessageId() {
		return mMessageId;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals; for the invalid params error the hash is 31 * -32602
		// plus the hash of "Invalid params".
		int result = mErrorCode;
		return 31 * result + mMessage.hashCode();
	}

	public void setMessageId(UUID messageId) {
		mMessageId = messageId;
	}

	@Override
	public String toString() {
		return String.format("ErrorData{code=%d, message=%s}", mErrorCode, mMessage);
	}
}
