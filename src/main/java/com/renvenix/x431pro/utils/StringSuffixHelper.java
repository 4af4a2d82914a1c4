package com.renvenix.x431pro.utils;

/**
 * 字符串后缀Helper
 */
public final class StringSuffixHelper {

	/**
	 * 去除"_SF"
	 * @param s 要去除"_SF"的字符串
	 * @return 去除"_SF"后的字符串
	 */
	public static String stripSfSuffix(String s) {
		// Every "_SF" in the string is removed, not only the suffix: "A_SF_B_SF" becomes "A_B".
		if (s.endsWith("_SF")) {
			return s.replace("_SF", "");
		} else {
			return s;
		}
	}
}
