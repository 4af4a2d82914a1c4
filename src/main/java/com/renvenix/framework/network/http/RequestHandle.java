package com.renvenix.framework.network.http;

import java.util.concurrent.Future;

/**
 * A request AsyncHttpClient has handed to its thread pool, to cancel it.
 */
public final class RequestHandle {
	private final Future<?> request;

	RequestHandle(Future<?> request) {
		this.request = request;
	}

	/**
	 * Cancels the request; a running one is interrupted when mayInterruptIfRunning is true. Its
	 * handler then gets no answer. False when it had already ended.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		return request.cancel(mayInterruptIfRunning);
	}
}
