/*
 * Result that adds a success flag to the code; create returns a raw StatusResult with success set
 * to true for any code passed in.
 */
package com.renvenix.easydiag.model;

public final class StatusResult<T> extends ResultBase {
	private boolean success;

	public static StatusResult create(int code) {
		StatusResult result = new StatusResult();
		result.success = true;
		result.code = code;
		return result;
	}

}
