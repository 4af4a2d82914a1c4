// Stand-in for xUtils (com.lidroid.xutils, not served by a registry): the members the project calls.
package com.lidroid.xutils.http;

/**
 * Result of one HTTP transfer (xUtils ResponseInfo): the status code and the result.
 */
public final class e<T> {
	public final int statusCode;
	public final T result;

	public e(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
