package com.renvenix.x431pro.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Shows the reconnect prompt on its activity when the connector stops answering on a link that
 * still looks open (the link's heartbeat broadcasts SHOW_RECONNECT_DIAGLOG); the prompt's button
 * links to the connector again.
 */
public final class ReconnectReceiver extends BroadcastReceiver {
	public static final String ACTION = "SHOW_RECONNECT_DIAGLOG";

	private final Activity activity;
	private ConfirmDialog dialog;

	public ReconnectReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new ConfirmDialog(activity, R.string.device_disconnect);
		dialog.setConfirmButton(R.string.reconnect, true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceManager.getInstance(activity).reconnect();
			}
		});
		dialog.show();
	}
}
