/*
 * Adapts an SSLContext to the Apache HTTP SSLSocketFactory, so both overridden socket-creation
 * methods use that context's socket factory instead of the superclass's own.
 */
package com.elsano.lms_tipl.connection;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {
	/**
	 * Created when the object is built. Because getInstance can throw NoSuchAlgorithmException,
	 * every constructor must declare it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// use the platform's default trust managers so server certificates are verified
		sslContext.init(null, null, null);
	}

	/**
	 * Takes a caller-prepared context and replaces the uninitialized TLS context from the field
	 * initializer. The superclass gets a null key store, so only the overridden methods see the
	 * given context.
	 */
	public MySSLSocketFactory(SSLContext context) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException, UnrecoverableKeyException {
		super((KeyStore) null);
		sslContext = context;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		// Layers TLS over an already connected socket. autoClose decides whether closing the TLS
		// socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
