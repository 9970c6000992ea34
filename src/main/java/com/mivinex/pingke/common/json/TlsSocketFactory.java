/*
 * Extends Apache's SSLSocketFactory so that sockets come from its own TLS SSLContext, whose only
 * trust manager is a TrustAllManager. The key store passed to the constructor is handed only to
 * the superclass. Layered sockets are checked against the host name right after creation and
 * closed if that check fails.
 */
package com.mivinex.pingke.common.json;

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

/**
 * Connect sslSocket
 */
class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Runs before the constructor body; getInstance can throw NoSuchAlgorithmException, which the
	 * constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered; null randomness means the
		// default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	/**
	 * @Overide createSocket
	 */
	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket that the connection manager connects later.
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * @Overide createSocket
	 */
	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		try {
			// Uses the verifier set by HttpClientManager to compare the certificate with the host
			// name.
			getHostnameVerifier().verify(host, sslSocket);
		} catch (IOException e) {
			try {
				// Closing before the rethrow keeps a failed socket from staying open.
				sslSocket.close();
			} catch (IOException ignored) {
			}
			// The original IOException is rethrown so the request fails with the verification
			// error.
			throw e;
		}
		return sslSocket;
	}
}
