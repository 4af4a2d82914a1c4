package com.renvenix.x431pro.common;

/**
 * Keys of the app-wide settings.
 */
public final class AppConfig {
	/** The app's display name, stored by the splash screen. */
	public static final String KEY_APP_NAME = "app_name";

	private AppConfig() {
	}
}
