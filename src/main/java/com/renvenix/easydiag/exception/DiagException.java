/*
 * Checked exception that carries an optional integer code and a copy of its message in public
 * fields. It is built directly or through the getException factory.
 */
package com.renvenix.easydiag.exception;

public final class DiagException extends Exception {

	/**
	 * 登录失效
	 */
	public static final int LOGIN_VAILD = -1;

	/**
	 * 请求失败
	 */
	public static final int REQUEST_FAIL = -1;


	public DiagException() {

	}

	public DiagException(String detailMessage) {
		super(detailMessage);
		msg = detailMessage;
	}

	public DiagException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DiagException(Throwable throwable) {
		super(throwable);
	}

	public DiagException(int detailCode, String detailMessage) {
		super(detailMessage);
		msg = detailMessage;
		code = detailCode;
	}

	/**
	 * Only the constructors that take a plain String message fill msg. The others leave it empty,
	 * and code stays 0 unless the code-taking constructor is used.
	 */
	public String msg = "";

	public int code;

	public static DiagException getException(int code, String msg) {
		return new DiagException(code, msg);
	}
}
