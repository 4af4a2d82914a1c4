/*
 * Main-screen confirm dialog that saves the state of checkbox id 1 to the "is_show_diaglog_tip"
 * preference and ignores changes to any other checkbox.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog3;

final class MainTipDialog extends ConfirmDialog3 {
	MainTipDialog(MainActivity activity, Context context) {
		super(context, '\0');
		this.mainActivity = activity;
	}

	final MainActivity mainActivity;

	@Override
	public final void onCheckedChanged(int id, boolean isChecked) {
		if (id == 1) {
			mainActivity.preferences.putBoolean("is_show_diaglog_tip", isChecked);
		}
	}

}
