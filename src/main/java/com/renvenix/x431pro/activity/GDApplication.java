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
		com.renvenix.golo3.app.AppContextHolder.context = this;
		// A crash is kept as a log file, sent at the next start (uploadCrashLogs).
		final Thread.UncaughtExceptionHandler platform = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				java.io.File dir = crashLogDir(GDApplication.this);
				dir.mkdirs();
				try (java.io.PrintWriter out = new java.io.PrintWriter(new java.io.File(dir, "crash_" + System.currentTimeMillis() + ".log"), "UTF-8")) {
					error.printStackTrace(out);
				} catch (java.io.IOException e) {
					e.printStackTrace();
				}
				if (platform != null) {
					platform.uncaughtException(thread, error);
				}
			}
		});
	}

	private static java.io.File crashLogDir(Context context) {
		return new java.io.File(com.renvenix.x431pro.utils.PathUtils.getDirPath(context), "crash");
	}

	/**
	 * Sends the kept crash logs to the back-end (CrashUploader), deleting each one it took; run
	 * off the main thread.
	 */
	public static void uploadCrashLogs(Context context) {
		java.io.File[] logs = crashLogDir(context).listFiles();
		for (int i = 0; logs != null && i < logs.length; i++) {
			try {
				if (new com.renvenix.x431pro.module.crash.CrashUploader(context).uploadCrashLog(logs[i])) {
					logs[i].delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
