/*
 * Converts text, as UTF-8 bytes, or a byte array into a ByteString key, rejecting null input.
 */
package com.valsavio.android.crypto;

import com.valsavio.android.util.Guard;

import okio.ByteString;

public final class SymmetricKeyBuilder {
	private SymmetricKeyBuilder() {
	}

	public static ByteString buildKey(String key) {
		Guard.againstNullOrEmpty(key, "key");

		// UTF-8 means a non-ASCII character such as "é" adds two bytes to the key.
		return ByteString.encodeUtf8(key);
	}

	public static ByteString buildKey(byte[] key) {
		Guard.againstNull(key, "key");

		return ByteString.of(key);
	}
}
