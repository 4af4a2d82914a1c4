package com.renvenix.framework.utils.locale;

import java.util.Locale;

/**
 * The language the app runs in.
 */
public final class LocaleUtils {
	private LocaleUtils() {
	}

	/**
	 * The language code of the default locale, such as "en" or "zh".
	 */
	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * The country code of the default locale, such as "US" or "CN".
	 */
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * The default locale as language and country, such as "en_US".
	 */
	public static String getLocaleCode() {
		return Locale.getDefault().toString();
	}

	/**
	 * The short name ("EN", "CN", "TW", ...) of the app's language, as software versions are
	 * labelled with it.
	 */
	public static String getLanguageCode() {
		return LanguageCode.toName(LanguageCode.toId(getLocaleCode()));
	}

	/**
	 * The folder of language data: "zh" for Chinese, otherwise "en".
	 */
	public static String getDataPath() {
		return "zh".equalsIgnoreCase(getLanguage()) ? "zh" : "en";
	}

	/**
	 * The back-end's language id, as text, of a language or locale code such as "de" or "zh_CN".
	 */
	public static String getLocaleValue(String code) {
		return String.valueOf(LanguageCode.toId(code));
	}

	/**
	 * The language name ("EN", "CN", ...) that installed software versions are recorded under,
	 * for a language id given as text.
	 */
	public static String getRegionValue(String languageId) {
		return LanguageCode.toName(parseId(languageId));
	}

	/**
	 * The language name to look under when a language id has no software of its own: simplified
	 * Chinese for the other Chinese variants, English for the rest.
	 */
	public static String getFallbackValue(String languageId) {
		int id = parseId(languageId);
		int chineseVariants = LanguageCode.toId("zh_TW");
		return LanguageCode.toName(id == chineseVariants ? LanguageCode.toId(LanguageCode.zhCnCode)
				: LanguageCode.toId(LanguageCode.defaultCode));
	}

	private static int parseId(String languageId) {
		try {
			return Integer.parseInt(languageId.trim());
		} catch (RuntimeException e) {
			return LanguageCode.toId(LanguageCode.defaultCode);
		}
	}

	/**
	 * Makes the activity's resources use the language picked in the settings (see
	 * LanguageUtils); call it before the activity inflates its layout.
	 */
	@SuppressWarnings("deprecation")
	public static void applyLocale(android.app.Activity activity) {
		Locale locale = com.renvenix.framework.utils.language.LanguageUtils.getLocale(activity);
		android.content.res.Resources resources = activity.getResources();
		android.content.res.Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
