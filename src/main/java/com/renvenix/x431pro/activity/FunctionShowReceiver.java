/*
 * Forwards two broadcast actions to the home page as if the user had tapped an item: show_update
 * opens item 8 and enterChangyiInfomation opens item 128, and any other action is ignored.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FunctionShowReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	FunctionShowReceiver(HomePageActivity heavyDutyHomePage) {
		activity = heavyDutyHomePage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("show_update")) {
            this.activity.onHomeItemClick(8);
        } else if (intent.getAction().equals("enterChangyiInfomation")) {
            this.activity.onHomeItemClick(128);
        }
    }
}
