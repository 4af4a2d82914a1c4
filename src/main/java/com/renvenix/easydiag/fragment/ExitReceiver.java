/*
 * Broadcast receiver that asks ResetActivity to show its exit dialog for the activity it was built
 * with, when an intent arrives whose action matches "exit_diag_tip" ignoring case.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitReceiver extends BroadcastReceiver {
    final ResetActivity activity;

    ExitReceiver(ResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("exit_diag_tip")) {
            ResetActivity.showExitDialog(activity);
        }
    }
}
