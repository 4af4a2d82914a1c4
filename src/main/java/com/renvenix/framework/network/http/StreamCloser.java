/*
 * Task that releases a response. When a stream is present, it closes the response, aborts the
 * request and closes the stream, in that order. An IOException from any step is printed and ends
 * the task, so the steps after it do not run.
 */
package com.renvenix.framework.network.http;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

final class StreamCloser implements Runnable {

    final ConnectionHolder owner;
    final InputStream stream;
    final CloseableHttpResponse response;
    final HttpUriRequest request;

    StreamCloser(ConnectionHolder owner, InputStream stream, CloseableHttpResponse response, HttpUriRequest request) {
        this.owner = owner;
        this.stream = stream;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            // A null stream skips every step, which leaves the response open. The request must be
            // an HttpGet, or the cast throws a ClassCastException that the catch does not handle.
            if (stream != null) {
                response.close();
                ((HttpGet) request).abort();
                stream.close();
            }
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
}
