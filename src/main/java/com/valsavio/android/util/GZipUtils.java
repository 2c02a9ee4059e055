/*
 * Decompresses a gzip-encoded byte array in memory by draining a GZIPInputStream with
 * IOUtils.toByteArray. The stream is closed even when reading fails.
 */
package com.valsavio.android.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * GZip Utilities
 */
public final class GZipUtils {

	/**
	 * Private constructor - no instances allowed
	 */
	private GZipUtils() {}

	@Deprecated
	public static byte[] gunzip(byte[] bytes) throws IOException {

		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
		try {
			return IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
	}

}
