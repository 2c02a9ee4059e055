/*
 * Maps numeric user-API error codes to ErrorPacketType values through a fixed static table.
 * Unlisted codes, and exceptions that are not ApiError, map to Unknown.
 */
package com.valsavio.android.raptor.disco;

import com.valsavio.android.raptor.disco.transport.ApiError;
import com.valsavio.android.raptor.error.ErrorPacketType;

import java.util.HashMap;
import java.util.Map;

public abstract class LegacyErrorMap {
	private static Map<Integer, ErrorPacketType> sUserErrors = new HashMap<Integer, ErrorPacketType>();
	static {
		sUserErrors.put(20012, ErrorPacketType.LoginFailedDueToRegulatoryRestrictions);
		sUserErrors.put(43002, ErrorPacketType.LoginMachineIdentifierLockedOut);
		sUserErrors.put(41000, ErrorPacketType.LoginIncorrect);
		sUserErrors.put(41001, ErrorPacketType.LoginLockedOut);
		sUserErrors.put(41003, ErrorPacketType.LoginUserLockedOut);
		sUserErrors.put(43003, ErrorPacketType.LoginCountryExcluded);
		sUserErrors.put(43004, ErrorPacketType.LoginStateExcluded);
		sUserErrors.put(43005, ErrorPacketType.LoginIPAddressLockedOut);
	}

	public static ErrorPacketType user(int code) {
		// Example: user(41000) gives LoginIncorrect, while user(41002) is not in the table and
		// gives Unknown.
		return sUserErrors.containsKey(code) ? sUserErrors.get(code) : ErrorPacketType.Unknown;
	}

	public static ErrorPacketType user(Exception e) {
		// instanceof is false for null and for any other exception type, so both give Unknown
		// without reading a code.
		return e instanceof ApiError ? user(((ApiError)e).getCode()) : ErrorPacketType.Unknown;
	}
}
