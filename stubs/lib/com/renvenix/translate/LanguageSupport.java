// Stand-in for the online translation service (a third-party service, not part of this build).
package com.renvenix.translate;

import java.util.Locale;

/**
 * The languages texts are translated into.
 */
public final class LanguageSupport {
	private LanguageSupport() {
	}

	/**
	 * The language code of the device's language ("en", "de", ...), which texts are translated into.
	 */
	public static String getTargetLan() {
		return Locale.getDefault().getLanguage();
	}
}
