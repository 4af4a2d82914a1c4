package com.app.util;

/**
 * Parts of an absolute URL ("scheme://host:port/path?query#fragment"), read without throwing.
 */
public final class UrlUtils {
	/** The scheme prefix used when a URL has none. */
	private static final String DEFAULT_SCHEME_PREFIX = "https://";

	private UrlUtils() {
	}

	/**
	 * "scheme://" of the URL, "" when it has none; for null, the default "https://".
	 */
	public static String getSchemePrefix(String url) {
		if (url == null) {
			return DEFAULT_SCHEME_PREFIX;
		}
		int i = url.indexOf("://");
		if (i <= 0) {
			return "";
		}
		String scheme = url.substring(0, i);
		for (int k = 0; k < scheme.length(); k++) {
			char c = scheme.charAt(k);
			if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.')) {
				return "";
			}
		}
		return url.substring(0, i + 3);
	}

	/**
	 * "host:port" (or "host"), without user info; "" when the URL has no scheme.
	 */
	public static String getAuthority(String url) {
		String prefix = getSchemePrefix(url == null ? "" : url.trim());
		if (prefix.isEmpty()) {
			return "";
		}
		String rest = url.trim().substring(prefix.length());
		int end = rest.length();
		for (int k = 0; k < rest.length(); k++) {
			char c = rest.charAt(k);
			if (c == '/' || c == '?' || c == '#') {
				end = k;
				break;
			}
		}
		String authority = rest.substring(0, end);
		int at = authority.lastIndexOf('@');
		return at >= 0 ? authority.substring(at + 1) : authority;
	}

	/**
	 * The host name, lower case, without port.
	 */
	public static String getHost(String url) {
		String authority = getAuthority(url);
		if (authority.startsWith("[")) {
			int close = authority.indexOf(']');
			return close > 0 ? authority.substring(0, close + 1) : authority;
		}
		int colon = authority.indexOf(':');
		return (colon >= 0 ? authority.substring(0, colon) : authority).toLowerCase();
	}

	/**
	 * "scheme://host:port" of the URL; "" when it has no scheme.
	 */
	public static String getSchemeHost(String url) {
		String authority = getAuthority(url);
		return authority.isEmpty() ? "" : getSchemePrefix(url.trim()) + authority;
	}

	/**
	 * The path ("/a/b"), without query and fragment; "" when there is none.
	 */
	public static String getPath(String url) {
		String path = getPathAndQuery(url);
		int q = path.indexOf('?');
		return q < 0 ? path : path.substring(0, q);
	}

	/**
	 * The path with its query ("/a/b?x=1"), without the fragment; "" when there is none.
	 */
	public static String getPathAndQuery(String url) {
		if (url == null) {
			return "";
		}
		String u = url.trim();
		String prefix = getSchemePrefix(u);
		int start = prefix.isEmpty() ? 0 : prefix.length() + getAuthorityLength(u, prefix.length());
		int h = u.indexOf('#', start);
		int end = h < 0 ? u.length() : h;
		return start >= end ? "" : u.substring(start, end);
	}

	/**
	 * Collapses repeated slashes in the path and resolves "." and ".." segments; scheme,
	 * authority, query and fragment stay as given.
	 */
	public static String normalizePath(String url) {
		if (url == null) {
			return null;
		}
		String u = url.trim();
		String prefix = getSchemePrefix(u);
		String rest = u.substring(prefix.length());
		while (!prefix.isEmpty() && !"file://".equalsIgnoreCase(prefix) && rest.startsWith("/")) {
			rest = rest.substring(1);
		}
		int tail = rest.length();
		int q = rest.indexOf('?');
		int h = rest.indexOf('#');
		if (q >= 0) {
			tail = q;
		}
		if (h >= 0 && h < tail) {
			tail = h;
		}
		String path = rest.substring(0, tail);
		String suffix = rest.substring(tail);
		String head = "";
		if (!prefix.isEmpty()) {
			int slash = path.indexOf('/');
			head = slash < 0 ? path : path.substring(0, slash);
			path = slash < 0 ? "" : path.substring(slash);
		}
		boolean leading = path.startsWith("/");
		boolean trailing = path.endsWith("/") || path.endsWith("/.") || path.endsWith("/..");
		java.util.LinkedList<String> parts = new java.util.LinkedList<String>();
		for (String seg : path.split("/")) {
			if (seg.isEmpty() || ".".equals(seg)) {
				continue;
			}
			if ("..".equals(seg)) {
				if (!parts.isEmpty() && !"..".equals(parts.getLast())) {
					parts.removeLast();
				} else if (!leading) {
					parts.add(seg);
				}
				continue;
			}
			parts.add(seg);
		}
		StringBuilder sb = new StringBuilder(u.length());
		sb.append(prefix).append(head);
		if (leading) {
			sb.append('/');
		}
		for (int i = 0; i < parts.size(); i++) {
			if (i > 0) {
				sb.append('/');
			}
			sb.append(parts.get(i));
		}
		if (trailing && !parts.isEmpty()) {
			sb.append('/');
		}
		return sb.append(suffix).toString();
	}

	private static int getAuthorityLength(String url, int from) {
		int k = from;
		while (k < url.length()) {
			char c = url.charAt(k);
			if (c == '/' || c == '?' || c == '#') {
				break;
			}
			k++;
		}
		return k - from;
	}
}
