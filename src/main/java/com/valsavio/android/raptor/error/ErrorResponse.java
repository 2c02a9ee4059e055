/*
 * Carries a server error tied to one module, built either directly from a module id and a code or
 * read from a response. When read, the header supplies the module id and the body begins with a
 * little-endian int error code. parse creates an empty instance and fills it by calling read.
 */
package com.valsavio.android.raptor.error;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;
import com.valsavio.android.raptor.packets.ResponseUtil;

import java.io.IOException;

public class ErrorResponse extends Response implements IErrorResponse {
	private int mModuleId;
	private ErrorPacketType mErrorCode = ErrorPacketType.Unknown;

	/**
	 * Leaves the module id at 0 and the code at Unknown until read fills them in.
	 */
	protected ErrorResponse() {
	}

	public ErrorResponse(int moduleId, int errorCode) {
		mModuleId = moduleId;
		mErrorCode = ErrorPacketType.parse(errorCode);
	}

	public ErrorResponse(int moduleId, ErrorPacketType errorCode) {
		mModuleId = moduleId;
		mErrorCode = errorCode;
	}

	public static ErrorResponse parse(IResponse response) throws IOException {
		ErrorResponse r = new ErrorResponse();
		r.read(response);
		return r;
	}

	@Override
	public ErrorPacketType getErrorCode() {
		return mErrorCode;
	}

	@Override
	public boolean isForModule(int moduleId) {
		// A module matches only when its id equals the one stored here, unlike
		// GeneralErrorResponse, which matches every module.
		return moduleId == mModuleId;
	}

	@Override
	public String toString() {
		return String.format("Error %d for moduleId %d", mErrorCode.getValue(), mModuleId);
	}

	@Override
	public void read(IResponse response) throws IOException {
		mModuleId = response.getHeader().getModuleId();

		// The code is read as a 4-byte little-endian int, and values with no mapping become
		// Unknown.
		mErrorCode = ErrorPacketType.parse(ResponseUtil.getBufferedSource(response).readIntLe());
	}
}
