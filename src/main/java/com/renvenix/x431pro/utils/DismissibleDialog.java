/*
 * ConfirmDialog subclass whose dismiss override only delegates to the parent, adding no behaviour.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DismissibleDialog extends ConfirmDialog {

	DismissibleDialog(Context context) {
		super(context);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
