/*
 * Runtime exception that carries an optional numeric id and an optional string code alongside its
 * message and cause. Each constructor sets only the fields it receives, and the setters can fill
 * them in later.
 */
package com.mirezo.exception;

/**
 * 运行时异常码管理
 */
public final class CodedRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 19700101000000L;

	/**
	 * Defaults stay 0 and null when a constructor omits them, so 0 and null mean unset.
	 */
	private int errorId = 0;
	private String errorCode = null;

	public CodedRuntimeException(final int errorId, final String errorCode, final String message,
			final Throwable cause) {
		super(message, cause);
		this.errorId = errorId;
		this.errorCode = errorCode;
	}

	public CodedRuntimeException(final int errorId, final String message, final Throwable cause) {
		super(message, cause);
		this.errorId = errorId;
	}

	public CodedRuntimeException(final String message) {
		super(message);
	}

	public CodedRuntimeException(final String errorCode, final String message, final Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public CodedRuntimeException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public CodedRuntimeException(final Throwable cause) {
		super(cause);
	}

	/**
	 * 获取异常码
	 * 
	 * @return String
	 */
	public final String getErrorCode() {
		return this.errorCode;
	}

	/**
	 * 获取异常码，如"100000"
	 * 
	 * @return int
	 */
	public final int getErrorId() {
		return this.errorId;
	}

	/**
	 * 设置异常码
	 * 
	 * @param errorCode
	 */
	public final void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * 设置异常码，如"100000"
	 * 
	 * @param errorId
	 */
	public final void setErrorId(final int errorId) {
		this.errorId = errorId;
	}

	/**
	 * @return 重写父类
	 */
	@Override
	public final String toString() {
		// Example: new CodedRuntimeException(5, "E1", "bad", null) gives
		// "com.mirezo.exception.CodedRuntimeException: bad DaltaniaRuntimeException [errorId=5,
		// errorCode=E1, message=bad]".
		return super.toString() + " DaltaniaRuntimeException [errorId=" + this.errorId + ", errorCode=" + this.errorCode
				+ ", message=" + this.getMessage() + "]";
	}
}
