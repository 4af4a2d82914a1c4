package com.app.util;

import java.nio.charset.StandardCharsets;

/**
 * Puts a relative URL path into the form that is signed and sent: each path character outside
 * the URL-safe set is percent-encoded as UTF-8; existing %xx escapes, the query and the
 * fragment stay as given.
 */
public final class UrlSigner {
	private static final String SAFE = "-._~!$&'()*+,;=:@/%";

	private UrlSigner() {
	}

	public static String sign(String path) {
		if (path == null) {
			return "";
		}
		int end = path.length();
		int q = path.indexOf('?');
		int h = path.indexOf('#');
		if (q >= 0) {
			end = q;
		}
		if (h >= 0 && h < end) {
			end = h;
		}
		StringBuilder sb = new StringBuilder(path.length() + 16);
		for (byte b : path.substring(0, end).getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || (c < 0x80 && SAFE.indexOf(c) >= 0)) {
				sb.append((char) c);
			} else {
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return sb.append(path.substring(end)).toString();
	}
}
