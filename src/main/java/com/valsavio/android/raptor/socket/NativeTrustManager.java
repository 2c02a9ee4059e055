/*
 * Builds the platform's default trust manager once in the constructor and forwards every client
 * check, server check and accepted-issuer query to it unchanged. Construction fails with
 * IllegalStateException when no default algorithm, keystore or X509 manager is available.
 */
package com.valsavio.android.raptor.socket;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts what the platform's own trust store trusts: every check goes to the default X509 trust
 * manager of the system.
 */
public class NativeTrustManager implements X509TrustManager {

    private final X509TrustManager mPlatformTrustManager;

    public NativeTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            factory.init((KeyStore) null);
            mPlatformTrustManager = findX509TrustManager(factory.getTrustManagers());
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Checked exceptions become unchecked, so callers constructing this need no try block.
            throw new IllegalStateException("No platform trust manager", e);
        }
    }

    /**
     * Returns the first X509 manager in array order; any others are skipped.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("No X509 platform trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Delegation keeps the platform's exceptions: an untrusted chain throws
        // CertificateException out of here.
        mPlatformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mPlatformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mPlatformTrustManager.getAcceptedIssuers();
    }
}
