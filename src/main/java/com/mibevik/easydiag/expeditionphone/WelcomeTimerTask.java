package com.mibevik.easydiag.expeditionphone;

import android.view.View;

import com.renvenix.x431.DiagunIV.R;

import java.util.TimerTask;

/**
 * Runs once after the splash delay: on the UI thread it shows the login and register buttons and
 * sends REQ_SET_BUTTON_VISIBLE (1011) to a WelcomeHandler.
 */
final class WelcomeTimerTask extends TimerTask {
	final WelcomeActivity activity;

	WelcomeTimerTask(WelcomeActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.findViewById(R.id.layout_login).setVisibility(View.VISIBLE);
				new WelcomeHandler(activity).sendEmptyMessage(1011);
			}
		});
	}
}
