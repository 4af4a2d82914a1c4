package com.renvenix.diagnosemodule.utils;

/**
 * Numbers written as the hex text of the commands sent to the diagnosis engine.
 */
public final class ByteHexHelper {
	private ByteHexHelper() {
	}

	/**
	 * The low byte of the number as two lower-case hex digits: 10 gives "0a".
	 */
	public static String intToTwoHexString(int value) {
		return String.format("%02x", value & 0xFF);
	}

	/**
	 * A decimal number as two bytes, high byte first, in four lower-case hex digits: "300" gives
	 * "012c".
	 */
	public static String intToHexBytes(String decimal) {
		int value = Integer.parseInt(decimal.trim());
		return String.format("%04x", value & 0xFFFF);
	}

	/**
	 * The bytes as upper-case hex digits, two a byte: {0x21, 0x0a} gives "210A"; null gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(String.format("%02X", b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * Hex digits (any case, spaces ignored) as bytes, two digits a byte: "210a" gives {0x21, 0x0a};
	 * an odd last digit is dropped.
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex == null) {
			return new byte[0];
		}
		String digits = hex.replace(" ", "");
		byte[] bytes = new byte[digits.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/**
	 * Hex digits as a number: "0a" gives 10.
	 */
	public static int hexToInt(String hex) {
		return Integer.parseInt(hex.trim(), 16);
	}

	/**
	 * The byte as an unsigned number: (byte) 0xff gives 255.
	 */
	public static int byteToInt(byte value) {
		return value & 0xFF;
	}

	/**
	 * The low byte of the number.
	 */
	public static byte intToByte(int value) {
		return (byte) value;
	}
}
