/*
 * Encrypts and decrypts with AES in ECB mode with PKCS5 padding under one fixed key. The string
 * methods wrap the result in base64 and, on failure, log and return their input instead of
 * throwing. Each of the two ciphers is created lazily and stored in a volatile field using
 * double-checked locking. Every doFinal is synchronized on its cipher because the instance is
 * shared. dispose drops both ciphers, and the next call creates them again.
 */
package com.valsavio.android.crypto;

import com.valsavio.android.IDisposable;
import com.valsavio.android.util.Guard;

import java.security.GeneralSecurityException;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Crypto implements IDisposable {
	private static final String CIPHER = "AES";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Logger LOG = LoggerFactory.getLogger(Crypto.class);

	private SecretKeySpec mSecretKey;

	/**
	 * Volatile makes a cipher published by one thread visible, fully built, to threads that skip
	 * the lock.
	 */
	private volatile Cipher mDecryptCipher;
	private volatile Cipher mEncryptCipher;

	public Crypto() {
		this(ByteString.of(Keys.PTRM_ENCRYPTION));
	}

	public Crypto(@Nonnull ByteString key) {
		Guard.againstNullOrEmpty(key, "key");

		mSecretKey = new SecretKeySpec(key.toByteArray(), CIPHER);
	}

	private Cipher initializeCipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, mSecretKey);

		return cipher;
	}

	/**
	 * Decrypts a base64 value. On failure the input is returned unchanged.
	 * */
	public String decrypt(@Nonnull String value) {
		ByteString stringBytes = ByteString.decodeBase64(value);
		// decodeBase64 returns null for text that is not valid base64, so such text comes back
		// unchanged.
		if (stringBytes == null) {
			return value;
		}

		String decrypted = value;
		try {
			// A wrong key usually surfaces as a padding error here, which is caught so the caller
			// gets the original text.
			decrypted = decrypt(stringBytes).utf8();
		} catch (GeneralSecurityException e) {
			LOG.warn("Decryption error.", e);
		}

		return decrypted;
	}

	public ByteString decrypt(ByteString value) throws GeneralSecurityException {
		Cipher cipher = getDecryptCipher();
		byte[] decrypted;
		// A Cipher holds state during doFinal, so sharing one across threads needs this lock;
		// doFinal leaves it ready for the next call.
		synchronized (cipher) {
			decrypted = cipher.doFinal(value.toByteArray());
		}

		return ByteString.of(decrypted);
	}

	@Override public void dispose() {
		mEncryptCipher = null;
		mDecryptCipher = null;
	}

	/**
	 * Encrypts a value to base64. On failure the input is returned unchanged.
	 * */
	public String encrypt(@Nonnull String value) {
		String base64 = value;
		try {
			// PKCS5 pads to the next multiple of 16, so a 5-byte string becomes 16 bytes, or 24
			// base64 characters.
			base64 = encrypt(ByteString.encodeUtf8(value)).base64();
		} catch (GeneralSecurityException e) {
			LOG.warn("Encryption error.", e);
		}

		return base64;
	}

	public ByteString encrypt(ByteString value) throws GeneralSecurityException {
		Cipher cipher = getEncryptCipher();
		byte[] encrypted;
		synchronized (cipher) {
			encrypted = cipher.doFinal(value.toByteArray());
		}

		return ByteString.of(encrypted);
	}

	public Cipher getDecryptCipher() throws GeneralSecurityException {
		Cipher cipher = mDecryptCipher;

		if (cipher == null) {
			synchronized (this) {
				// Re-reading the field inside the lock stops two threads that both saw null from
				// each building a cipher.
				cipher = mDecryptCipher;
				if (cipher == null) {
					cipher = initializeCipher(Cipher.DECRYPT_MODE);
					mDecryptCipher = cipher;
				}
			}
		}

		return cipher;
	}

	public Cipher getEncryptCipher() throws GeneralSecurityException {
		Cipher cipher = mEncryptCipher;

		if (cipher == null) {
			synchronized (this) {
				cipher = mEncryptCipher;
				if (cipher == null) {
					cipher = initializeCipher(Cipher.ENCRYPT_MODE);
					mEncryptCipher = cipher;
				}
			}
		}

		return cipher;
	}
}
