/*
 * On a refresh_softshop_list broadcast, matched case-insensitively, the shop's search box is
 * cleared if it exists and the shop data is requested again. Other actions are ignored.
 * IndexBroadcastReceiver handles the same action string for the home list.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SoftShopRefreshReceiver extends BroadcastReceiver {
    final SoftShopFragment softShopFragment;

    /**
     * 构造
     *
     * @param l softShopFragment 当前Fragment
     */
    SoftShopRefreshReceiver(SoftShopFragment l) {
        softShopFragment = l;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("refresh_softshop_list")) {
            if (softShopFragment.searchEdit != null) {
                softShopFragment.searchEdit.setText("");
            }
            softShopFragment.requestData();
        }
    }
}
