/*
 * Builds, but does not show, a dialog with a spinner and its message side by side in one row
 * padded 16 dp on each side; the caller shows and dismisses it.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinning progress bar and a message; cancelable tells whether Back closes
 * it.
 */
public class LoadingDialog2 extends Dialog {
	public final ProgressBar progressBar;

	public LoadingDialog2(Context context, String message, boolean cancelable) {
		super(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(padding, padding, padding, padding);
		progressBar = new ProgressBar(context);
		layout.addView(progressBar);
		TextView text = new TextView(context);
		text.setText(message);
		// Left padding only, keeping the text 16 dp from the spinner.
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		setCancelable(cancelable);
	}
}
