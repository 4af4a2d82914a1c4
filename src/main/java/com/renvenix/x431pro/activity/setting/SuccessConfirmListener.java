package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the "all logs sent" dialog: closes the page.
 */
final class SuccessConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity activity;

	SuccessConfirmListener(SendDiagnosticLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
