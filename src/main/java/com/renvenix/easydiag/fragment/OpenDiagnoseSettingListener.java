/*
 * Click listener for the feedback tip dialog's confirm button. It opens OneKeyFeedbackFragment,
 * with no arguments, through the owning MineFragment's startPage.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.setting.OneKeyFeedbackFragment;

final class OpenDiagnoseSettingListener implements android.view.View.OnClickListener{

	final MineFragment fragment;

	OpenDiagnoseSettingListener(MineFragment mineFragment) {
		fragment = mineFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.startPage(null, OneKeyFeedbackFragment.class);
	}
}
