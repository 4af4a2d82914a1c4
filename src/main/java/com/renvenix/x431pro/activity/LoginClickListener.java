/*
 * Clicking opens LoginActivity. With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in the
 * task, the activities above it are closed rather than a second copy being stacked.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	LoginClickListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	final BaseActivity activity;

	@Override
	public final void onClick(View v) {
		Intent mIntent = new Intent(activity.activityContext,
				LoginActivity.class);
		// 设置Intent的Flag
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mIntent);
	}
}
