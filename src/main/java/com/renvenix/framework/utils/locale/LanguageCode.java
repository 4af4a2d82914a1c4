package com.renvenix.framework.utils.locale;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The languages the back-end knows, each with its numeric language id and the short name its
 * software packages are labelled with.
 */
public final class LanguageCode {
	/** The default language: English. */
	public static final String defaultCode = "en";
	/** Simplified Chinese, as spoken in mainland China. */
	public static final String zhCnCode = "zh_CN";
	/** The short name of the default language, as uploads name it. */
	public static final String DEFAULT = "EN";

	private static final int DEFAULT_ID = 1001;
	private static final Map<String, Integer> IDS = new HashMap<>();
	private static final Map<Integer, String> NAMES = new HashMap<>();

	static {
		add(1001, "EN", "en");
		add(1002, "CN", "zh", "zh_CN", "CN");
		add(1003, "TW", "zh_TW", "zh_HK", "zh_MO", "TW", "HK", "MO");
		add(1004, "DE", "de");
		add(1005, "FR", "fr");
		add(1006, "ES", "es");
		add(1007, "IT", "it");
		add(1008, "PT", "pt");
		add(1009, "RU", "ru");
		add(1010, "JA", "ja");
		add(1011, "KO", "ko");
	}

	private LanguageCode() {
	}

	private static void add(int id, String name, String... codes) {
		NAMES.put(id, name);
		for (String code : codes) {
			IDS.put(code.toLowerCase(Locale.ROOT), id);
		}
	}

	/**
	 * The language id of a language code ("de"), locale code ("zh_TW") or, for the Chinese
	 * variants, country code ("HK"); English's id for anything unknown.
	 */
	public static int toId(String code) {
		if (code == null) {
			return DEFAULT_ID;
		}
		String key = code.replace('-', '_').toLowerCase(Locale.ROOT);
		Integer id = IDS.get(key);
		if (id == null && key.contains("_")) {
			int second = key.indexOf('_', key.indexOf('_') + 1);
			if (second > 0) {
				id = IDS.get(key.substring(0, second));
			}
			if (id == null && key.startsWith("zh_") && key.contains("hant")) {
				id = IDS.get("zh_tw");
			}
			if (id == null) {
				id = IDS.get(key.substring(0, key.indexOf('_')));
			}
		}
		return id == null ? DEFAULT_ID : id;
	}

	/**
	 * The short name ("EN", "CN", "TW", ...) of a language id; English's for an unknown id.
	 */
	public static String toName(int id) {
		String name = NAMES.get(id);
		return name == null ? NAMES.get(DEFAULT_ID) : name;
	}
}
