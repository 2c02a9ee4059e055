/*
 * Supplies a single SimpleSymmetricKeyStore and builds a CryptoEx around the key stored under the
 * "OPERATOR" alias.
 */
package com.valsavio.android.di;

import com.valsavio.android.crypto.CryptoEx;
import com.valsavio.android.crypto.SimpleSymmetricKeyStore;

import java.security.KeyStoreException;

import javax.inject.Singleton;

public class CryptoModule {

    CryptoEx provideCryptoEx(SimpleSymmetricKeyStore keyStore) {
        try {
            return new CryptoEx(keyStore.getKey("OPERATOR"));
        } catch (KeyStoreException ex) {
            // KeyStoreException is checked, so it is wrapped to keep it out of the provide
            // method's signature.
            throw new RuntimeException(ex);
        }
    }

    @Singleton
    SimpleSymmetricKeyStore provideSimpleSymmetricKeyStore() {
        return new SimpleSymmetricKeyStore();
    }
}
