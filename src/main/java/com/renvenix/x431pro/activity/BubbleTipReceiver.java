/*
 * Listens for broadcasts on behalf of HomePageActivity and turns each recognised action into a
 * change on that activity. Depending on the action it sets a badge count read from SettingsStore
 * or the IM registry, sends a handler message, runs a login check, or ends the process on a locale
 * change. It keeps the activity from construction onward and uses its context, messageHandler and
 * updateItemBadge, so it must not outlive that activity.
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.im.ImMessageRegistry;
import com.renvenix.x431pro.common.LoginHelper;

final class BubbleTipReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	BubbleTipReceiver(HomePageActivity heavyDutyHomePage) {
		activity = heavyDutyHomePage;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.log("yhx", "bubbleTipBroadcast enter, action="
                + action);
        if (action.equals("unupgradeSoftNumChanged")) {
            // The badge for item 8 shows the sum of two stored counts, each 0 when missing; for
            // example 3 plain and 2 heavy-duty pending updates give 5.
            int materNumForHeavyduty = SettingsStore.getInstance(
                    activity.context).getInt("unupdateSoftwareNum", 0)
                    + SettingsStore
                    .getInstance(activity.context)
                    .getInt("unupdateSoftwareNumForHeavyduty", 0);
            LogUtils.log("yhx", "bubbleTipBroadcast enter, unupdateSum="
                    + materNumForHeavyduty);
            activity.updateItemBadge(8,
                    materNumForHeavyduty);

        } else if (action
                .equals("notifyShopStatisticsChanged")) {
            int shopStatistics = SettingsStore
                    .getInstance(activity.context).getInt(
                            "shopStatistics", 0);
            activity.updateItemBadge(268435456,
                    shopStatistics);
        } else if (action.equals("mineMessageNumChanged")) {
            String userId = SettingsStore.getInstance(activity.context)
                    .getString("user_id", "");
            // The unread count is pushed only while a non-empty user_id is stored; otherwise this
            // receiver leaves the badge untouched.
            if (!TextUtils.isEmpty(userId)) {
                int mineMessageNum = ImMessageRegistry
                        .getInstance(activity.context).getUnreadCount();
                activity.updateItemBadge(512,
                        mineMessageNum);
            }

        } else if (action.equals("user_custom_update")) {
            activity.messageHandler.sendEmptyMessage(0);
        } else if (action.equals("user_unionpay_finish")) {
            LoginHelper.checkLogin(activity.context, 0);
        } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            // Finishes the activity, then ends the whole process; System.exit runs only if
            // killProcess has not already stopped it.
            activity.finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
