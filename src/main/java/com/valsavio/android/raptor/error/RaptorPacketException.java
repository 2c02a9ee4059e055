/*
 * A checked exception that carries an error code, taken from an error response or set later, and
 * defaulting to Unknown when none is given.
 */
package com.valsavio.android.raptor.error;

public class RaptorPacketException extends Exception {
	private ErrorPacketType mErrorPacketType = ErrorPacketType.Unknown;

	public RaptorPacketException() {
		super();
	}

	public RaptorPacketException(IErrorResponse response) {
		mErrorPacketType = response.getErrorCode();
	}

	public ErrorPacketType getErrorPacketType() {
		return mErrorPacketType;
	}

	public void setErrorPacketType(ErrorPacketType errorPacketType) {
		this.mErrorPacketType = errorPacketType;
	}
}
