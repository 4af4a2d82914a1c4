/*
 * Checked exception that adds nothing to Exception; each of its four constructors passes the
 * message and cause straight to the superclass.
 */
package com.renvenix.framework.network.http;

/**
 * 简单的封装
 */
public final class HttpRequestException extends Exception {

	private static final long serialVersionUID = 4010634120321127684L;

	public HttpRequestException() {
	}

	public HttpRequestException(String detailMessage) {
		super(detailMessage);
	}

	public HttpRequestException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HttpRequestException(Throwable throwable) {
		super(throwable);
	}
}
