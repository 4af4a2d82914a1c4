package com.app.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * IPv4/IPv6 address literals, checked and converted without any name lookup.
 */
public final class IpAddressUtils {
	private IpAddressUtils() {
	}

	/**
	 * True for a dotted IPv4 address ("192.0.2.1") or an IPv6 literal.
	 */
	public static boolean isValidIp(String ip) {
		String t = StringUtils.trimToEmpty(ip);
		if (t.isEmpty()) {
			return false;
		}
		if (t.indexOf(':') >= 0) {
			if (t.startsWith("[") && t.endsWith("]")) {
				t = t.substring(1, t.length() - 1);
			}
			for (int i = 0; i < t.length(); i++) {
				char c = t.charAt(i);
				if (!(Character.digit(c, 16) >= 0 || c == ':' || c == '.')) {
					return false;
				}
			}
			return t.length() >= 2;
		}
		String[] parts = t.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String p : parts) {
			if (p.isEmpty() || p.length() > 3) {
				return false;
			}
			for (int i = 0; i < p.length(); i++) {
				if (!Character.isDigit(p.charAt(i))) {
					return false;
				}
			}
			if (Integer.parseInt(p) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The address of a literal that isValidIp accepts (no DNS lookup is made for a literal).
	 */
	public static InetAddress toInetAddress(String ip) throws UnknownHostException {
		if (!isValidIp(ip)) {
			throw new UnknownHostException("not an IP address literal: " + ip);
		}
		return InetAddress.getByName(ip.trim());
	}
}
