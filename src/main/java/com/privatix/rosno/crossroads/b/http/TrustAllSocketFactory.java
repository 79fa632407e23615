/*
 * An Apache SSLSocketFactory subclass that makes its sockets from its own TLS context, whose only
 * trust manager is a TrustAllManager. On layered sockets it checks the host name with the
 * configured verifier.
 */
package com.privatix.rosno.crossroads.b.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TrustAllSocketFactory extends SSLSocketFactory {
	
	/**
	 * This initializer runs right after super returns and before the constructor body; its
	 * NoSuchAlgorithmException is covered by the constructor's throws list.
	 */
	private final SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,KeyStoreException, UnrecoverableKeyException {
		super(truststore);
		// Null key managers and a null random source leave both to the platform defaults.
		sslContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		final SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket,
				host, port, autoClose);
		// Throws IOException when the host does not match the certificate, so the socket is only
		// returned after the check passes.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
