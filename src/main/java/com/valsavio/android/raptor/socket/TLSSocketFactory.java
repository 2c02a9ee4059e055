/*
 * Wraps a socket factory from a TLS context. Every socket made by each createSocket overload has
 * TLSv1, TLSv1.1 and TLSv1.2 enabled before it is returned. Cipher suite queries pass straight to
 * the wrapped factory.
 */
package com.valsavio.android.raptor.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * This class provides sockets with TLSv1, TLSv1.1 and TLSv1.2 enabled, based on an internal SSLSocketFactory
 * 
 */
public class TLSSocketFactory extends SSLSocketFactory {
	
	private SSLSocketFactory mInternalSSLSocketFactory;

	/**
	 * Each instance builds its own context. The empty key manager array means its sockets carry no
	 * client key material, and trust checks go to a NativeTrustManager instance.
	 */
	public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		TrustManager[] tm = new TrustManager[] { new NativeTrustManager() };
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(new KeyManager[0], tm, new SecureRandom());
		mInternalSSLSocketFactory = context.getSocketFactory();
	}

	private Socket enableTLSOnSocket(Socket socket) {
		// Sockets that are not SSLSocket, including null, pass through unchanged. Setting the
		// protocol list replaces whatever defaults the context would enable.
		if (socket != null && socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(new String[] { "TLSv1", "TLSv1.1", "TLSv1.2" });
		}
		return socket;
	}

	/**
	 * RaptorSocket uses this unconnected form. Protocols are set here, before connect and
	 * startHandshake, so the handshake can only negotiate the three listed versions.
	 */
	@Override
	public Socket createSocket() throws IOException {
		return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket());
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
		return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
	}

	/**
	 * The layered form wraps an existing socket, and the protocol list is applied to the resulting
	 * SSL socket in the same way.
	 */
	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTLSOnSocket(mInternalSSLSocketFactory.createSocket(s, host, port, autoClose));
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return mInternalSSLSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return mInternalSSLSocketFactory.getSupportedCipherSuites();
	}

}
