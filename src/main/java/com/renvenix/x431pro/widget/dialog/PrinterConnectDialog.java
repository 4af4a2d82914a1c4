/*
 * Sets up a ConfirmDialog with the printer-not-connected message, a button that opens the system
 * Bluetooth settings screen, and a cancel button.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;

/**
 * Asks the user to connect the report printer; confirming opens the Bluetooth settings, where
 * the printer is paired.
 */
public class PrinterConnectDialog extends ConfirmDialog {
	public PrinterConnectDialog(final Context context) {
		super(context, R.string.print_not_connected);
		setConfirmButton(R.string.print_open_bluetooth, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				// Starting an activity from a context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK, or Android refuses it.
				if (!(context instanceof android.app.Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// A device with no screen for this action throws ActivityNotFoundException, which
				// is only logged.
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		setCancelButton(R.string.btn_canlce, true, null);
		showCancel = true;
	}
}
