/*
 * Hands out one process-wide socket factory whose context is fixed to TLSv1, built lazily on the
 * first request.
 */
package com.valsavio.android.raptor.socket;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Provides a shared TLSv1 socket factory for legacy secure connections.
 * 
 */
class LegacySocketFactory {

    private LegacySocketFactory() {
        // nothing to do
    }

    private static SSLSocketFactory socketFactory;

    public static SSLSocketFactory getSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        // If context setup throws, the field stays null and the next call tries again. Once the
        // field is set, every call returns the same factory.
        if (socketFactory == null) {
            TrustManager[] tm = new TrustManager[] { new NativeTrustManager() };
            SSLContext context = SSLContext.getInstance("TLSv1");
            context.init(new KeyManager[0], tm, new SecureRandom());
            socketFactory = context.getSocketFactory();
        }
        return socketFactory;
    }
}
