package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the "some logs sent, some failed" dialog: closes the page.
 */
final class PartialConfirmListener implements View.OnClickListener {
	final SendDiagnosticLogActivity activity;

	PartialConfirmListener(SendDiagnosticLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
