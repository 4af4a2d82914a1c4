package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * OK on the dialog of a log the server refused (code 656): closes the page.
 */
final class Error656Listener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;

	Error656Listener(SendDiagnosticLogActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
