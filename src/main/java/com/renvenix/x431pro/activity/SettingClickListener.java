/*
 * On click, switches the home activity to SettingActivity, passing null as the second argument of
 * switchToActivity.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.setting.SettingActivity;

final class SettingClickListener implements View.OnClickListener {
	SettingClickListener(HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	final HomePageActivity activity;

	@Override
	public final void onClick(View v) {
		activity.switchToActivity(SettingActivity.class, null);
	}
}
