package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;

/**
 * Keeps the make list current: software installed or removed (softs_updated) reloads the icons;
 * a sign-in or a change of connector (login, login_change_serialno) reads the serial numbers
 * again and refreshes the icons; leaving the sign-in page (LoginActivityKeyBack) shows the stored
 * icons.
 */
final class CarIconReceiver extends BroadcastReceiver {
	final DiagnoseCarIconFragment fragment;

	CarIconReceiver(DiagnoseCarIconFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null || !fragment.isAdded()) {
			return;
		}
		CarIconManager manager = CarIconManager.getInstance(context);
		if ("login".equals(action) || "login_change_serialno".equals(action)) {
			fragment.reloadSerialNumbers();
			manager.refreshCarIcons();
		} else if ("softs_updated".equals(action)) {
			manager.reload();
		} else if ("LoginActivityKeyBack".equals(action)) {
			manager.loadCarIcons();
		}
	}
}
