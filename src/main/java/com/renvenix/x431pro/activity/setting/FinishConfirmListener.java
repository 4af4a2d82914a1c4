package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the upload summary dialog: closes the page.
 */
final class FinishConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;

	FinishConfirmListener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
