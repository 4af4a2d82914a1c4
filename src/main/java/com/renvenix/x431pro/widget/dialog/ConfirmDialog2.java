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

	/** The dialog last shown by showDialog; null before the first. */
	public AlertDialog dialog;

	/** The OK answer; by default hands on to onConfirm. */
	public void onPositiveClick() {
		onConfirm();
	}

	/** The cancel answer; by default hands on to onCancel. */
	public void onNegativeClick() {
		onCancel();
	}

	/** What OK does, for subclasses that do not override onPositiveClick. */
	public void onConfirm() {
	}

	/** What cancel does, for subclasses that do not override onNegativeClick. */
	public void onCancel() {
	}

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
		dialog = builder.show();
	}

	/**
	 * Asks the question with the title and message text, with OK and cancel buttons.
	 */
	public void show(Context context, String title, String message) {
		dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onPositiveClick();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onNegativeClick();
					}
				})
				.show();
	}
}
