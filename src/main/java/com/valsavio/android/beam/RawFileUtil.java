/*
 * Turns a key, or a hash in hex form, into a relative path under raw/. Files are grouped into
 * subdirectories named by the first three characters of the lowercased key.
 */
package com.valsavio.android.beam;

import okio.ByteString;

public class RawFileUtil {

	private RawFileUtil() {
		// Prevent external instantiation
	}

	public static String toRawFilePath(final String key) {
		final String lowerCaseKey = key.toLowerCase();
		final String level0Dir = lowerCaseKey.substring(0, 3);
		// For example, key "ABCDEF12" gives "raw/abc/abcdef12.raw". A key shorter than three
		// characters makes substring throw.
		final String result = String.format("raw/%s/%s.raw", level0Dir, lowerCaseKey);

		return result;
	}

	public static String toRawFilePath(final ByteString hash) {
		return toRawFilePath(hash.hex());
	}
}
