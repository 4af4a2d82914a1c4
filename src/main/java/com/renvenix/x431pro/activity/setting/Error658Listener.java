package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the dialog of an expired sign-in (code 658): closes the page.
 */
final class Error658Listener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;

	Error658Listener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
