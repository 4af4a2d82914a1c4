package com.renvenix.x431pro.activity;

import android.app.ActivityGroup;

/**
 * The x431pro home: a tab host that shows the home page and the other main pages as its child
 * activities (see ActivityNavigator for moving between them). To be filled: the tab bar and the
 * members its children call.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup {
	/** True while the tab host is on screen, between onResume and onPause. */
	private static boolean foreground;

	/**
	 * True while the tab host is the screen in front.
	 */
	public static boolean isForeground() {
		return foreground;
	}

	@Override
	protected void onResume() {
		super.onResume();
		foreground = true;
	}

	@Override
	protected void onPause() {
		foreground = false;
		super.onPause();
	}
}
