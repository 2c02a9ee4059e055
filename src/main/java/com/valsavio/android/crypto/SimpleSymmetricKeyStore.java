/*
 * Keeps named key bytes in a map whose names ignore case, and fills in two default entries at
 * construction. Reads and writes are synchronized on the instance. Registering a name that already
 * exists replaces its key and logs a warning, and looking up an unknown name throws
 * KeyStoreException rather than returning null.
 */
package com.valsavio.android.crypto;

import com.valsavio.android.util.Guard;

import java.security.KeyStoreException;
import java.util.TreeMap;

import javax.inject.Singleton;

import okio.ByteString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SimpleSymmetricKeyStore {
	private static final Logger LOG = LoggerFactory.getLogger(SimpleSymmetricKeyStore.class);

	/**
	 * With case-insensitive ordering, "ptrm" and "PTRM" refer to the same entry.
	 */
	private TreeMap<String, ByteString> mKeys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	public SimpleSymmetricKeyStore() {
		registerKey(Keys.PTRM_KEY_NAME, Keys.PTRM_ENCRYPTION);

		registerKey(Keys.OPERATOR_KEY_NAME, "REPLACE_WITH_KEY");
	}

	public synchronized ByteString getKey(String name) throws KeyStoreException {
		ByteString key = mKeys.get(Guard.againstNullOrEmpty(name, "name"));

		if (key == null) {
			throw new KeyStoreException("There is no key named " + name + ".");
		}

		return key;
	}

	public void registerKey(String name, String text) {
		registerKey(name, SymmetricKeyBuilder.buildKey(text));
	}

	public synchronized void registerKey(String name, ByteString key) {
		Guard.againstNullOrEmpty(name, "name");
		Guard.againstNullOrEmpty(key, "key");

		// Replacing a key is allowed; the warning is the only sign of it.
		if (mKeys.containsKey(name)) {
			LOG.warn("Overriding key {}", name);
		}

		mKeys.put(name, key);
	}

	public void registerKey(String name, byte[] key) {
		Guard.againstNull(key, "key");

		registerKey(name, SymmetricKeyBuilder.buildKey(key));
	}
}
