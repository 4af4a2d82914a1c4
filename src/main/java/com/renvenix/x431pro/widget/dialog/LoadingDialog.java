package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one "please wait" dialog shown while a request runs.
 */
public final class LoadingDialog {
	private static Dialog dialog;

	private LoadingDialog() {
	}

	public static void show(Context context) {
		showLoading(context, 0);
	}

	/**
	 * Shows the dialog with a message; 0 shows none.
	 */
	public static void showLoading(Context context, int messageId) {
		dismiss(context);
		dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(new ProgressBar(context));
		if (messageId != 0) {
			TextView message = new TextView(context);
			message.setText(messageId);
			layout.addView(message);
		}
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shows the dialog with a message text.
	 */
	public static void show(Context context, String message) {
		dismiss(context);
		dialog = new Dialog(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Shows the dialog with a message text; cancelable tells whether Back closes it.
	 */
	public static void show(Context context, String message, boolean cancelable) {
		show(context, message);
		dialog.setCancelable(cancelable);
	}

	public static void dismiss(Context context) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
