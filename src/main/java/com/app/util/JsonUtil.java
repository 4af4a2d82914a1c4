package com.app.util;

/**
 * Writes text as JSON string literals.
 */
public final class JsonUtil {
	private JsonUtil() {
	}

	/**
	 * The text with JSON escapes (quote, backslash, control characters, U+2028/9), without the
	 * surrounding quotes; null gives "".
	 */
	public static String escape(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			case '\b':
				sb.append("\\b");
				break;
			case '\f':
				sb.append("\\f");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Appends the text as a quoted JSON string, or null.
	 */
	public static void appendString(StringBuilder sb, String s) {
		if (s == null) {
			sb.append("null");
		} else {
			sb.append('"').append(escape(s)).append('"');
		}
	}
}
