package com.renvenix.framework.cache;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities, newest on top.
 */
public final class ActivityStack {
	private static Stack<Activity> activities;

	private ActivityStack() {
	}

	public static synchronized void init() {
		if (activities == null) {
			activities = new Stack<>();
		}
	}

	public static synchronized void push(Activity activity) {
		activities.push(activity);
	}

	/**
	 * Removes the activity and finishes it.
	 */
	public static synchronized void pop(Activity activity) {
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * The activity on top, or null.
	 */
	public static synchronized Activity top() {
		return activities.isEmpty() ? null : activities.peek();
	}

	/**
	 * Drops the activities that are already finishing.
	 */
	public static synchronized void removeFinished() {
		activities.removeIf(Activity::isFinishing);
	}

	/**
	 * Removes and finishes every activity of the class.
	 */
	public static synchronized void finishActivity(Class<? extends Activity> activityClass) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().equals(activityClass)) {
				activities.remove(i);
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * Removes and finishes the activity on top.
	 */
	public static synchronized void finishCurrent() {
		if (!activities.isEmpty()) {
			pop(activities.peek());
		}
	}

	/**
	 * Finishes every activity held.
	 */
	public static synchronized void clearAll() {
		while (!activities.isEmpty()) {
			Activity activity = activities.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
