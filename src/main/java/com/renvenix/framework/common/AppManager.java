package com.renvenix.framework.common;

import android.app.ActivityManager;
import android.content.Context;

import com.renvenix.framework.cache.ActivityStack;

/**
 * Closing the whole app.
 */
public final class AppManager {
	private AppManager() {
	}

	/**
	 * Finishes every activity the app keeps on its activity stack.
	 */
	public static void finishAllActivities() {
		ActivityStack.init();
		ActivityStack.clearAll();
	}

	/**
	 * Finishes every activity and removes the app's tasks from the recent tasks.
	 */
	public static void exitApp(Context context) {
		finishAllActivities();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			for (ActivityManager.AppTask task : manager.getAppTasks()) {
				task.finishAndRemoveTask();
			}
		}
	}
}
