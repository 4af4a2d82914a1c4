/*
 * Shows a short Toast of a fixed message on the given activity. ToastUtil posts it with
 * runOnUiThread when called off the main thread, and it logs through ToastUtil's logger.
 */
package com.renvenix.diagnostic.online.config;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable  {
	
	final String message;
	
	final Activity activity;
	
	ShowToastRunnable(String message, Activity activity) {
		this.message = message;
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (ToastUtil.logger.isTraceEnabled()) {
            ToastUtil.logger.debug(new StringBuilder(100).append("ToastAndDialogUtil.showToast: runOnUiThread message=").append(message).toString());
        }
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
