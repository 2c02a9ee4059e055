package com.valsavio.android.crypto;

import com.valsavio.android.util.Guard;

/**
 * RC4 stream cipher implementation.
 */
class RC4Engine {
	private static final int STATE_SIZE = 256;

	// Engine state
	private byte[] state = null;
	private int indexI = 0;
	private int indexJ = 0;
	private byte[] key = null;

	/**
	 * Initialize RC4 state using the given key.
	 *
	 * @param key byte-array string to use for keying.
	 */
	private void initState(final byte[] key) {
		this.key = key;

		indexI = 0;
		indexJ = 0;

		if (state == null) {
			state = new byte[STATE_SIZE];
		}

		for (int i = 0; i < STATE_SIZE; i++) {
			state[i] = (byte) i;
		}

		int j = 0;
		int keyIndex = 0;
		for (int i = 0; i < STATE_SIZE; i++) {
			j = j + ((key[keyIndex] & 0xff) + state[i]) & 0xff;

			byte tmp = state[i];

			state[i] = state[j];
			state[j] = tmp;

			keyIndex = ++keyIndex % key.length;
		}
	}

	/**
	 * Encrypt or decrypt one byte.
	 *
	 * @param inByte byte to be encrypted/decrypted.
	 *
	 * @return encrypted/decrypted byte.
	 */
	public byte processByte(byte inByte) {
		indexI = indexI + 1 & 0xff;
		indexJ = state[indexI] + indexJ & 0xff;

		byte tmp = state[indexI];

		state[indexI] = state[indexJ];
		state[indexJ] = tmp;

		return (byte) (state[state[indexI] + state[indexJ] & 0xff] ^ inByte);
	}

	/**
	 * Encrypts or decrypts {@code len} bytes of {@code in} starting at {@code inOffset} and writes
	 * them to {@code out} starting at {@code outOff}.
	 *
	 * @return always the len passed to the method
	 *
	 * @throws SecurityException if either buffer is too short for the requested range
	 */
	public int processBytes(final byte[] in, final int inOffset, final int len, final byte[] out, final int outOff) {
		if (inOffset + len > in.length) {
			throw new SecurityException("input buffer too short");
		}

		if (outOff + len > out.length) {
			throw new SecurityException("output buffer too short");
		}

		for (int i = 0; i < len; i++) {
			indexI = indexI + 1 & 0xff;
			indexJ = state[indexI] + indexJ & 0xff;

			byte tmp = state[indexI];
			state[indexI] = state[indexJ];
			state[indexJ] = tmp;

			out[i + outOff] = (byte) (in[i + inOffset] ^ state[state[indexI] + state[indexJ] & 0xff]);
		}

		return len;
	}

	public String getAlgorithmName() {
		return "RC4";
	}

	public void init(final byte[] key) {
		this.key = Guard.againstNull(key, "key");

		initState(this.key);
	}

	/**
	 * Resets the cipher state using the current key.
	 */
	public void reset() {
		initState(key);
	}
}
