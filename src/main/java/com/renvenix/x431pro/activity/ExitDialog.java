package com.renvenix.x431pro.activity;

import android.app.Activity;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

/**
 * Asks whether to leave the app from the home page; OK closes the tab host with its pages.
 */
final class ExitDialog extends ConfirmDialog2 {
	final HomePageActivity activity;

	ExitDialog(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		Activity host = activity.getParent() != null ? activity.getParent() : activity;
		host.finish();
	}
}
