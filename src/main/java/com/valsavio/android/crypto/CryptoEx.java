/*
 * Encrypts and decrypts with AES in CBC mode and stores the 16-byte IV in front of the ciphertext,
 * so decrypt can recover it from the data alone. Unless a fixed IV has been set, each encrypt
 * draws a fresh IV from SecureRandom. A new Cipher is built for every call, so calls share only
 * the key and the optional fixed IV.
 */
package com.valsavio.android.crypto;

import com.valsavio.android.util.Guard;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.Buffer;
import okio.ByteString;

/**
 * More secured version of {@link Crypto}.<br>
 * This class will encrypt and decrypt using <b>AES</b> with <b>chaining</b>.
 * The IV is prepended to the encrypted output.
 * */
public class CryptoEx {
	private static final int BLOCK_SIZE = 16;
	private static final String CIPHER = "AES";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private final Random mRandom = new SecureRandom();
	private SecretKeySpec mSecretKey;
	/**
	 * Null means a random IV for each encrypt; a non-null value is reused for every call.
	 */
	private ByteString mIV;

	public CryptoEx() {
		this(SymmetricKeyBuilder.buildKey(Keys.PTRM_ENCRYPTION));
	}

	public CryptoEx(@Nonnull ByteString key) {
		Guard.againstNullOrEmpty(key, "key");

		mSecretKey = new SecretKeySpec(key.toByteArray(), CIPHER);
	}

	/**
	 * A fixed IV makes output repeatable for the same key and input, which is possible only from
	 * within this package.
	 */
	CryptoEx(@Nonnull ByteString key, @Nonnull ByteString iv) {
		this(key);

		Guard.againstNullOrEmpty(iv, "iv");

		mIV = iv;
	}

	private ByteString generateIV() {
		byte[] ivBytes = new byte[BLOCK_SIZE];
		mRandom.nextBytes(ivBytes);

		return ByteString.of(ivBytes);
	}

	private ByteString getOrGenerateIV() {
		ByteString iv;

		if (mIV != null) {
			iv = mIV;
		} else {
			iv = generateIV();
		}

		return iv;
	}

	private Cipher initializeCipher(int mode, ByteString veryFirstBlock) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, mSecretKey, new IvParameterSpec(veryFirstBlock.toByteArray()));

		return cipher;
	}

	public String decrypt(@Nonnull String value) throws GeneralSecurityException {
		ByteString stringBytes = ByteString.decodeBase64(value);

		String decrypted = decrypt(stringBytes).utf8();

		return decrypted;
	}

	public ByteString decrypt(@Nonnull ByteString value) throws GeneralSecurityException {
		// The first 16 bytes are the IV and the rest is ciphertext; a 48-byte input splits into 16
		// and 32, and fewer than 16 bytes makes substring throw.
		ByteString veryFirstBlock = value.substring(0, BLOCK_SIZE);
		ByteString cipherText = value.substring(BLOCK_SIZE);

		Cipher cipher = initializeCipher(Cipher.DECRYPT_MODE, veryFirstBlock);

		byte[] decryptedBytes = cipher.doFinal(cipherText.toByteArray());

		return ByteString.of(decryptedBytes);
	}

	public String encrypt(@Nonnull String value) throws GeneralSecurityException {
		String encodedBase64 = encrypt(ByteString.encodeUtf8(value)).base64();

		return encodedBase64;
	}

	public ByteString encrypt(@Nonnull ByteString value) throws GeneralSecurityException {
		Cipher cipher = initializeCipher(Cipher.ENCRYPT_MODE, getOrGenerateIV());

		Buffer out = new Buffer();

		// getIV returns the IV the cipher was initialized with, so output length is 16 plus the
		// padded length; 20 bytes of input give 16 + 32 = 48.
		out.write(cipher.getIV());
		out.write(cipher.doFinal(value.toByteArray()));

		return out.readByteString();
	}

	/**
	 * Passing null goes back to a random IV for each call.
	 */
	void setIV(ByteString iv) {
		mIV = iv;
	}
}
