package com.renvenix.x431pro.widget.dialog;

import android.content.Context;

/**
 * A dialog that Back or a touch outside cancels; closing it from code cancels it too.
 */
public class CancelableDialog extends CustomDialog {
	public CancelableDialog(Context context) {
		super(context);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
}
