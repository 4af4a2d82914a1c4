package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
	LoginClickListener(BaseActivity baseActivity) {
		this.fragment = baseActivity;
	}

	final BaseActivity fragment;

	@Override
	public final void onClick(View v) {
		// CLEAR_TOP closes activities above an existing LoginActivity rather than stacking another
		// copy.
		Intent mIntent = new Intent(fragment.activityContext,
				LoginActivity.class);
		// 设置Intent的Flag
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivity(mIntent);
	}
}
