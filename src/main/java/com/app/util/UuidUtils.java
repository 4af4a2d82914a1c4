package com.app.util;

import java.util.UUID;

/**
 * Random ids for requests.
 */
public final class UuidUtils {
	private UuidUtils() {
	}

	/**
	 * A random UUID as 32 lower-case hex characters, without hyphens.
	 */
	public static String generateUuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
