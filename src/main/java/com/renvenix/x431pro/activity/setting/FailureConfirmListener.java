package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the "no log could be sent" dialog: closes the page.
 */
final class FailureConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity activity;

	FailureConfirmListener(SendDiagnosticLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
