package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the "the log could not be sent, try again later" dialog: closes the page, so the log can be sent again from the feedback page.
 */
final class RetryConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity activity;

	RetryConfirmListener(SendDiagnosticLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
