package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

/**
 * A dialog that stays up while the diagnosis waits for the engine; only the screen closes it.
 */
public class WaitDialog extends CustomDialog {
	public WaitDialog(Context context) {
		super(context);
		setCancelable(false);
	}
}
