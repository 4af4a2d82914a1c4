package com.renvenix.diagnosemodule.utils;

import com.renvenix.framework.utils.locale.LanguageCode;

/**
 * Maps Android language, locale and country codes to the back-end's language ids.
 */
public final class AndroidToLan {
	private AndroidToLan() {
	}

	/**
	 * The language id of a language code ("de"), locale code ("zh_TW") or, for the Chinese
	 * variants, country code ("HK"); English's for anything unknown.
	 */
	public static int getLanId(String code) {
		return LanguageCode.toId(code);
	}

	/**
	 * The language code ("EN", "CN"...) of a back-end language id.
	 */
	public static String getIdToLanName(int languageId) {
		return LanguageCode.toName(languageId);
	}
}
