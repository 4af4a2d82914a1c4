/*
 * Back-arrow click handler for BaseActivity's title bar: it calls ActivityStack.init and then
 * hands the owning activity to ActivityStack.pop, without finishing the activity.
 */
package com.renvenix.easydiag.base;

import android.view.View;

import com.renvenix.framework.cache.ActivityStack;

final class ActivityBackListener implements View.OnClickListener {
	final BaseActivity activity;

	ActivityBackListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// remove current activity from activity stack
		ActivityStack.init();
		ActivityStack.pop(activity);
	}
}
