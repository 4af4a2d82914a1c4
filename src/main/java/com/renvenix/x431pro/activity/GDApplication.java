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
}
