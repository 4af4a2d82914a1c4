/*
 * Handles two broadcast actions for the home fragment, matched case-insensitively. A soft-shop
 * refresh reloads its data. An exit-diagnosis tip shows the exit dialog unless the fragment's
 * serverClicked flag is set. Other actions are ignored.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IndexBroadcastReceiver extends BroadcastReceiver {
    final IndexFragment indexFragment;

    /**
     * 构造
     */
    IndexBroadcastReceiver(IndexFragment l) {
        indexFragment = l;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("refresh_softshop_list")) {
            indexFragment.refreshData();
        } else if (action.equalsIgnoreCase("exit_diag_tip")) {
            if (!indexFragment.serverClicked) {
                IndexFragment.showExitDialog(indexFragment);
            }
        }
    }
}
