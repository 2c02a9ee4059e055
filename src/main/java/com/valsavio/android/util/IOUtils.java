/*
 * Reads an input stream to its end into a new byte array, copying through a 16 KiB buffer until
 * read returns -1. The stream is not closed here, so the caller must close it.
 */
package com.valsavio.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * I/O Utilities
 */
public final class IOUtils {

	/**
	 * Private constructor - no instances allowed
	 */
	private IOUtils() {}

	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[16 * 1024];

		int bytesRead;
		while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
			out.write(buffer, 0, bytesRead);
		}

		out.flush();
		return out.toByteArray();
	}
}
