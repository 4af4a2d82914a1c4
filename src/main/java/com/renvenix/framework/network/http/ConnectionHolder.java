package com.renvenix.framework.network.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * An answer to a GET whose body is read as a stream: the request, its open response and the body
 * stream, released together by close() on a thread of its own (StreamCloser), since closing may
 * wait on the network.
 */
final class ConnectionHolder {
	final HttpGet request;
	final CloseableHttpResponse response;
	final InputStream stream;

	ConnectionHolder(HttpGet request, CloseableHttpResponse response) throws IOException {
		this.request = request;
		this.response = response;
		this.stream = response.getEntity() == null ? null : response.getEntity().getContent();
	}

	void close() {
		new Thread(new StreamCloser(this, stream, response, request)).start();
	}
}
