/*
 * Decides whether configuration bytes are encrypted and, if they are, turns them back into plain
 * bytes with an RC4 keystream; unencrypted input passes through unchanged. The check looks for any
 * byte with the high bit set among the first 32 bytes, after skipping a UTF-8 BOM. A single keyed
 * engine is shared by every method on an instance. Because its keystream position carries over
 * between calls, each operation resets it before processing.
 */
package com.valsavio.android.crypto;

import com.valsavio.android.util.Guard;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.VFiles;

import java.io.IOException;

import javax.annotation.Nonnull;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * A RC4-compatible configuration encrypter.
 * */
public class ConfigEncrypter {
	/**
	 * Each of the three BOM bytes has its high bit set, so the check must skip them or every UTF-8
	 * file with a BOM would count as encrypted.
	 */
	private static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");

	/**
	 * Keyed once in the constructor and mutated by every byte it processes, so concurrent calls on
	 * one instance would interleave keystream positions.
	 */
	private RC4Engine mRC4Engine;

	public ConfigEncrypter() {
		this(Keys.PTRM_ENCRYPTION);
	}

	public ConfigEncrypter(byte[] key) {
		Guard.againstNull(key, "key");

		mRC4Engine = createRC4Engine(key);
	}

	private static RC4Engine createRC4Engine(byte[] key) {
		RC4Engine rc4Engine = new RC4Engine();

		rc4Engine.init(key);

		return rc4Engine;
	}

	/**
	 * RC4 XORs each byte with the keystream, so this one method either encrypts or decrypts,
	 * depending on the input.
	 */
	private BufferedSource encryptOrDecrypt(BufferedSource source) throws IOException {
		Buffer out = new Buffer();

		mRC4Engine.reset();

		while (!source.exhausted()) {
			out.writeByte(mRC4Engine.processByte(source.readByte()));
		}

		return out;
	}

	public String decryptAsString(IVFile file) throws IOException {
		BufferedSource source = file.read();

		try {
			// safeDecrypt lets plain files through untouched, so this method works on both kinds
			// of file; the finally block closes the source even if reading or decoding throws.
			return VFiles.readUtf8(safeDecrypt(source));
		}
		finally {
			source.close();
		}
	}

	/**
	 * Returns whether the file is encrypted.<br>
	 * This method will read up to the first 32 bytes of the file and verify if any of them has the
	 * high-bit set. If the high-bit is set it will return <b>true</b>.
	 *
	 * @param file file to be verified.
	 * @return <b>true</b> if it's encrypted.
	 * */
	public boolean isEncrypted(@Nonnull IVFile file) throws IOException {
		Guard.againstNull(file, "file");

		BufferedSource source = file.read();

		final int requestBytes = 32;

		try {
			// request(32) is false when the file ends earlier, and then everything left is already
			// buffered; a 10-byte file yields exactly 10 bytes.
			ByteString beginningBytes = source.readByteString(
				source.request(requestBytes) ? requestBytes : (int) source.buffer().size());

			return isEncrypted(beginningBytes);
		}
		finally {
			source.close();
		}
	}

	public boolean isEncrypted(@Nonnull byte[] data) {
		Guard.againstNull(data, "data");

		return isEncrypted(ByteString.of(data));
	}

	/**
	 * Returns false for fewer than 3 bytes, because substring(0, 3) needs at least 3. A BOM shares
	 * the 32-byte window, so only bytes 3..31 are scanned after one; for example, EF BB BF
	 * followed by ASCII text gives false.
	 */
	boolean isEncrypted(@Nonnull ByteString data) {
		Guard.againstNull(data, "data");

		final int toRead = 32;

		int length;
		int i;

		int idx = 0;
		int size = data.size();
		if (size < 3) {
			return false;
		}

		// skip utf8 BOM, if exists
		if (UTF8_BOM.equals(data.substring(0, 3))) {
			idx = 3;
		}

		length = (size < toRead ? size : toRead);

		for (i = idx; i < length; ++i) {
			if ((data.getByte(i) & 0x80) != 0) {
				return true;
			}
		}

		return false;
	}

	@Deprecated
	public byte[] process(@Nonnull byte[] input) {
		Guard.againstNull(input, "input");

		// Resetting aligns the output with the start of the keystream; the output has the same
		// length as the input.
		mRC4Engine.reset();

		byte[] out = new byte[input.length];

		mRC4Engine.processBytes(input, 0, input.length, out, 0);

		return out;
	}

	/**
	 * The first up to 32 bytes decide the path, and those bytes are then reused as the start of
	 * the output rather than read again.
	 */
	BufferedSource safeDecrypt(BufferedSource source) throws IOException {
		Buffer buffer = new Buffer();

		final int requestByteCount = 32;
		final int beginningSize;
		if (!source.request(requestByteCount)) {
			beginningSize = (int) source.buffer().size();
		} else {
			beginningSize = requestByteCount;
		}

		final ByteString beginningBytes = source.readByteString(beginningSize);
		if (!isEncrypted(beginningBytes)) {
			// It's not encrypted.
			// Write initial bytes and flush all others.

			buffer.write(beginningBytes);
			buffer.writeAll(source);
		} else {
			// The reset must come before the prefix is processed so that keystream byte 0 meets
			// file byte 0.
			mRC4Engine.reset();

			byte[] initialReadBytes = beginningBytes.toByteArray();
			byte[] initialEncryptedBytes = new byte[beginningSize];

			mRC4Engine.processBytes(initialReadBytes, 0, beginningSize, initialEncryptedBytes, 0);

			buffer.write(initialEncryptedBytes);

			// No reset happens between the prefix and the rest, so the keystream continues and the
			// result equals decrypting the whole file in one pass.
			while (!source.exhausted()) {
				buffer.writeByte(mRC4Engine.processByte(source.readByte()));
			}
		}

		return buffer;
	}
}
