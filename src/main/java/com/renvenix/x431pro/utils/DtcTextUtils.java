package com.renvenix.x431pro.utils;

/**
 * Texts of fault codes (DTCs) made from their bytes.
 */
public final class DtcTextUtils {
	private DtcTextUtils() {
	}

	/**
	 * The suffix after a code "aa,bb,cc,dd" that reads its status byte (dd, two hex digits) as
	 * the DTC status of ISO 14229-1: " confirmed" when bit 3 is set, else " pending" when bit 2
	 * is set, else "". failureType (cc) adds nothing. A byte that is not hex gives "".
	 */
	public static String getFaultCodeSuffix(String failureType, String status) {
		int value;
		try {
			value = Integer.parseInt(status, 16);
		} catch (NumberFormatException e) {
			return "";
		}
		if ((value & 0x08) != 0) {
			return " confirmed";
		}
		if ((value & 0x04) != 0) {
			return " pending";
		}
		return "";
	}
}
