package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; its callers reach the application context through the static getters.
 */
public class GDApplication extends Application {
	private static GDApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static GDApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context b() {
		return instance;
	}

	/**
	 * True in the demo build, which is sold without a connector and signs in with the demo
	 * account; this build is the full one.
	 */
	public static boolean isDemoMode() {
		return false;
	}

	/**
	 * True when the home page shows the icons the user picked (HomeCustomActivity) rather than the
	 * fixed set; this build lets the user pick.
	 */
	public static boolean isCustomIconEnabled() {
		return true;
	}

	/**
	 * True for a file the cache cleaner may delete: a plain file under the app's cache folder.
	 */
	public boolean acceptFile(java.io.File file) {
		return file != null && file.isFile()
				&& file.getAbsolutePath().startsWith(getCacheDir().getAbsolutePath() + java.io.File.separator);
	}
}
