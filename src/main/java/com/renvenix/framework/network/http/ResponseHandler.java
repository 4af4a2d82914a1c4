package com.renvenix.framework.network.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

/**
 * Receives the answer of an AsyncHttpClient request: onSuccess for a status below 300, onFailure
 * for any other status or a failed connection. Both are called on the thread that made the
 * handler when it has a Looper, otherwise on the request's own thread.
 */
public abstract class ResponseHandler {
	private final Handler handler = Looper.myLooper() != null ? new Handler() : null;
	private Header[] requestHeaders;
	private URI requestURI;

	/** The headers the request was sent with, set by AsyncHttpClient before sending. */
	public void setRequestHeaders(Header[] requestHeaders) {
		this.requestHeaders = requestHeaders;
	}

	/** The address of the request, set by AsyncHttpClient before sending. */
	public void setRequestURI(URI requestURI) {
		this.requestURI = requestURI;
	}

	public Header[] getRequestHeaders() {
		return requestHeaders;
	}

	public URI getRequestURI() {
		return requestURI;
	}

	/** The body of a successful answer (empty when it had none). */
	public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

	/** statusCode is 0 and headers and body are null when no answer came. */
	public abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

	/**
	 * Reads the whole answer and hands it on.
	 */
	void sendResponse(HttpResponse response) throws IOException {
		final StatusLine status = response.getStatusLine();
		final Header[] headers = response.getAllHeaders();
		HttpEntity entity = response.getEntity();
		final byte[] body = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		post(new Runnable() {
			@Override
			public void run() {
				if (status.getStatusCode() < 300) {
					onSuccess(status.getStatusCode(), headers, body);
				} else {
					onFailure(status.getStatusCode(), headers, body,
							new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()));
				}
			}
		});
	}

	void sendFailure(final Throwable error) {
		post(new Runnable() {
			@Override
			public void run() {
				onFailure(0, null, null, error);
			}
		});
	}

	private void post(Runnable task) {
		if (handler != null) {
			handler.post(task);
		} else {
			task.run();
		}
	}
}
