/*
 * An error that is not bound to any module: isForModule accepts every module id, so it matches
 * whichever module a caller checks.
 */
package com.valsavio.android.raptor.error;

public class GeneralErrorResponse implements IErrorResponse {
	private final ErrorPacketType mErrorCode;

	public GeneralErrorResponse() {
		// Code 0 parses to Unknown.
		this(0);
	}

	public GeneralErrorResponse(int errorCode) {
		mErrorCode = ErrorPacketType.parse(errorCode);
	}

	public GeneralErrorResponse(ErrorPacketType errorCode) {
		mErrorCode = errorCode;
	}

	@Override
	public ErrorPacketType getErrorCode() {
		return mErrorCode;
	}

	@Override
	public boolean isForModule(int moduleId) {
		return true;
	}

	@Override
	public String toString() {
		return "General Error for all modules.";
	}
}
