/*
 * SSL socket factory that AsyncHttpClient's scheme registry uses for https when the primary
 * factory cannot be built. It gives its superclass a null socket factory. Both createSocket
 * overrides take sockets from the socket factory of the sslContext field, so that field must be
 * assigned before a socket is requested.
 */
package com.renvenix.framework.network.http;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class LenientSSLSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = null;

	protected LenientSSLSocketFactory() {
		super((javax.net.ssl.SSLSocketFactory) null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return this.sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
	}
}
