package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.view.View;

/**
 * OK on a dialog of the log upload (all sent, some or none sent, refused, to be retried): closes
 * the page.
 */
final class FinishConfirmListener implements View.OnClickListener {
	final Activity activity;

	FinishConfirmListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
