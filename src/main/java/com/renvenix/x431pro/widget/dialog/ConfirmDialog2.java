package com.renvenix.x431pro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A yes/no question whose answer goes to the subclass: onPositiveClick or onNegativeClick.
 */
public abstract class ConfirmDialog2 {
	public ConfirmDialog2() {
	}

	public abstract void onPositiveClick();

	public abstract void onNegativeClick();

	/**
	 * Asks the question; with withCancel the dialog also has a cancel button, otherwise only OK.
	 */
	public void showDialog(Context context, int titleId, int messageId, boolean withCancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onPositiveClick();
					}
				});
		if (withCancel) {
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					onNegativeClick();
				}
			});
		}
		builder.show();
	}
}
