package com.renvenix.x431pro.activity.setting;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * OK on the "tick a problem and describe it" prompt: closes the prompt and leaves the form as it
 * is.
 */
final class ConfirmSubmitListener implements View.OnClickListener {
	final SendDiagnosticLogActivity1 activity;
	final ConfirmDialog dialog;

	ConfirmSubmitListener(SendDiagnosticLogActivity1 activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
