/*
 * Reacts to a system locale change by closing MainActivity and every activity tracked by
 * AppManager, then ending the process.
 */
package com.renvenix.easydiag.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.renvenix.framework.common.AppManager;

final class LocaleChangeReceiver extends BroadcastReceiver {
 
    final MainActivity activity;
 
    LocaleChangeReceiver(MainActivity activity) {
        this.activity=activity; 
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the locale-changed action starts the shutdown; any other broadcast delivered here
        // is ignored.
        if (intent.getAction().equals("android.intent.action.LOCALE_CHANGED")) {
            activity.finish();
            AppManager.finishAllActivities();
            AppManager.exitApp(activity.context);
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
