package com.renvenix.x431pro.utils.charset;

import java.util.Locale;

/**
 * The charset a software version's INI_XX file of a country or language name XX is written in.
 */
public final class CharsetHelper {
	private CharsetHelper() {
	}

	/**
	 * GB2312 for mainland China, Big5 for the traditional Chinese regions, Shift_JIS for Japan,
	 * EUC-KR for Korea, windows-1251 for Russian and windows-1252 for the rest.
	 */
	public static String charsetFor(String country) {
		String code = country == null ? "" : country.toUpperCase(Locale.ROOT);
		switch (code) {
			case "CN":
				return "GB2312";
			case "TW":
			case "HK":
			case "MO":
				return "Big5";
			case "JP":
			case "JA":
				return "Shift_JIS";
			case "KR":
			case "KO":
				return "EUC-KR";
			case "RU":
				return "windows-1251";
			default:
				return "windows-1252";
		}
	}
}
