/*
 * Receiver that MineFragment registers for "login" and "logout". Only a "login" action, matched
 * ignoring case, sets the fragment's needRefresh flag, which refreshIfNeeded later acts on.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginReceiver extends BroadcastReceiver {

	final  MineFragment fragment;

	LoginReceiver(MineFragment mineFragment) {
		fragment = mineFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("login")) {
			fragment.needRefresh = true;
		}
	}
}
