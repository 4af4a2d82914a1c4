/*
 * Handler that passes only each message's what code, with the activity's context, to
 * DeviceInfoUtils.processMessage; obj and the arguments are ignored.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.utils.DeviceInfoUtils;

final class HomePageHandler extends Handler{
	HomePageHandler(HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	final HomePageActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		DeviceInfoUtils.processMessage(activity.context, msg
				.what);
	}
}
