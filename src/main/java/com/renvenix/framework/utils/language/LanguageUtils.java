package com.renvenix.framework.utils.language;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

import java.util.Locale;

/**
 * The language the user picked in the settings ("cust_lang", a row of the languages list).
 */
public final class LanguageUtils {
	/** The locale of each row of the languages list; row 0 follows the system. */
	private static final Locale[] LOCALES = {null, Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE,
			Locale.TRADITIONAL_CHINESE, Locale.GERMAN, Locale.FRENCH, new Locale("es"), Locale.ITALIAN,
			new Locale("pt"), new Locale("ru"), Locale.JAPANESE, Locale.KOREAN};

	private LanguageUtils() {
	}

	/**
	 * The locale of the picked language; the system's when none or "System language" is picked.
	 */
	public static Locale getLocale(Context context) {
		int index = SettingsStore.getInstance(context).getInt("cust_lang", 0);
		if (index <= 0 || index >= LOCALES.length) {
			return Locale.getDefault();
		}
		return LOCALES[index];
	}

	/**
	 * The picked language (see getLocale) as language and country, such as "en" or "zh_TW".
	 */
	public static String getLanguage(Context context) {
		return getLocale(context).toString();
	}

	/**
	 * The legacy character set texts of the language (as getLanguage gives it) are encoded in for
	 * the diagnosis engine: GBK for simplified Chinese, Big5 for traditional Chinese, Shift_JIS,
	 * EUC-KR, windows-1251 for Russian and windows-1252 for the others.
	 */
	public static String getCharsetName(String language) {
		String lang = language == null ? "" : language;
		if (lang.startsWith("zh")) {
			return lang.contains("TW") || lang.contains("HK") || lang.contains("Hant") ? "Big5" : "GBK";
		}
		if (lang.startsWith("ja")) {
			return "Shift_JIS";
		}
		if (lang.startsWith("ko")) {
			return "EUC-KR";
		}
		if (lang.startsWith("ru")) {
			return "windows-1251";
		}
		return "windows-1252";
	}
}
