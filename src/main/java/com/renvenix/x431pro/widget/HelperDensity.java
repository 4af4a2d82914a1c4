package com.renvenix.x431pro.widget;

import android.util.Base64;

/**
 * Key helpers for the stored login names.
 */
final class HelperDensity {
	private HelperDensity() {
	}

	/**
	 * The text Base64-encoded, without line breaks, as the key it is stored under.
	 */
	static String base64Encode(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}
}
