/*
 * Makes X509 trust decisions by passing every check to the platform's default X509 trust manager,
 * which is built from the system trust store. TrustAllSocketFactory installs an instance in its
 * TLS context, so server certificates still go through the standard platform validation.
 */
package com.privatix.rosno.crossroads.b.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

	private TrustAllSocketFactory parent;
	// platform trust manager that performs the actual certificate checks
	private final X509TrustManager systemTrustManager;
	
	TrustAllManager(TrustAllSocketFactory parent) throws NoSuchAlgorithmException, KeyStoreException
	{
		this.parent = parent;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default trust store.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// Only the first X509TrustManager returned is kept; any later ones are ignored.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		// Construction fails here rather than leaving the three checks with nothing to pass to.
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemTrustManager = found;
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		systemTrustManager.checkClientTrusted(cert, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		// Throws CertificateException for any chain the platform rejects, which ends the
		// handshake.
		systemTrustManager.checkServerTrusted(cert, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}
