package com.renvenix.framework.network.http;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Sends one request of AsyncHttpClient on a pool thread, with the client's default headers, and
 * hands the answer or the failure to the request's handler. A cancelled (interrupted) request
 * reports nothing.
 */
final class RequestTask implements Runnable {
	private final CloseableHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler handler;
	private final Map<String, String> headers;

	RequestTask(CloseableHttpClient client, HttpContext context, HttpUriRequest request,
			ResponseHandler handler, Map<String, String> headers) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.handler = handler;
		this.headers = headers;
	}

	@Override
	public void run() {
		for (Map.Entry<String, String> header : headers.entrySet()) {
			if (!request.containsHeader(header.getKey())) {
				request.addHeader(header.getKey(), header.getValue());
			}
		}
		try (CloseableHttpResponse response = client.execute(request, context)) {
			if (!Thread.currentThread().isInterrupted()) {
				handler.sendResponse(response);
			}
		} catch (IOException e) {
			if (!Thread.currentThread().isInterrupted()) {
				handler.sendFailure(e);
			}
		}
	}
}
