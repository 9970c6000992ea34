/*
 * Implements X509TrustManager by passing every check to the platform's default X509 trust manager,
 * so certificates are accepted only as the system trust store allows. The delegate is found once
 * in the constructor, and each check simply forwards to it.
 */
package com.mivinex.pingke.common.json;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认信任库校验证书
 */
class TrustAllManager implements X509TrustManager {

	final TlsSocketFactory factory;

	private final X509TrustManager systemTrustManager;

	TrustAllManager(TlsSocketFactory factory) throws NoSuchAlgorithmException,
			KeyStoreException {
		this.factory = factory;
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null key store makes the factory use the system default CA certificates.
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager is used; if there is none, the constructor throws
		// KeyStoreException, and initSslFactory then leaves sslFactory null so https is not
		// registered.
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("no X509TrustManager");
		}
		systemTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate certs[], String authType)
			throws CertificateException {
		systemTrustManager.checkClientTrusted(certs, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate certs[], String authType)
			throws CertificateException {
		// Throws CertificateException for a chain the system does not trust, which makes the TLS
		// handshake fail.
		systemTrustManager.checkServerTrusted(certs, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager.getAcceptedIssuers();
	}
}
