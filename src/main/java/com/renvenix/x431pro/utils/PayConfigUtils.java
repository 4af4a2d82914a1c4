package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;

/**
 * How the app takes payment, as the settings say.
 */
public final class PayConfigUtils {
	/** The setting that turns on renewing by PayPal pin card; off unless set. */
	public static final String KEY_PAYPAL_PIN_CARD = "enable_paypal_pincard";

	private PayConfigUtils() {
	}

	public static boolean isPaypalPinCardEnabled(Context context) {
		return SettingsStore.getInstance(context).getBoolean(KEY_PAYPAL_PIN_CARD, false);
	}
}
