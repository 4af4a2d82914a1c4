package com.app.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 text of bytes and back, in the basic, MIME or URL-safe alphabet.
 */
public final class Base64Util {
	private Base64Util() {
	}

	/**
	 * Decodes basic, MIME (line breaks) or URL-safe Base64 text; null gives null.
	 */
	public static byte[] decode(String text) {
		if (text == null) {
			return null;
		}
		String t = text.trim();
		if (t.indexOf('-') >= 0 || t.indexOf('_') >= 0) {
			return Base64.getUrlDecoder().decode(t);
		}
		return Base64.getMimeDecoder().decode(t.getBytes(StandardCharsets.US_ASCII));
	}

	public static String encode(byte[] bytes) {
		return encode(bytes, "BASIC");
	}

	public static String encode(Byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = bytes[i] == null ? 0 : bytes[i];
		}
		return encode(b);
	}

	/**
	 * @param kind "MIME", "URL" or "BASIC"
	 */
	public static String encode(byte[] bytes, String kind) {
		if (bytes == null) {
			return null;
		}
		if ("MIME".equalsIgnoreCase(kind)) {
			return Base64.getMimeEncoder().encodeToString(bytes);
		}
		if ("URL".equalsIgnoreCase(kind)) {
			return Base64.getUrlEncoder().encodeToString(bytes);
		}
		return Base64.getEncoder().encodeToString(bytes);
	}
}
