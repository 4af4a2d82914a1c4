/*
 * Any message, whatever its what code, makes the home activity rebuild its drawer through
 * updateDrawerLayout on this handler's thread.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;

final class HomeRefreshHandler extends Handler {
	HomeRefreshHandler(HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	final HomePageActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		activity.updateDrawerLayout();
	}
}
