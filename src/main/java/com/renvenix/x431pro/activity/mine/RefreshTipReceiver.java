/*
 * Receives the "refreshtip" broadcast that MineFragment registers for and, on a match that ignores
 * case, asks the fragment to broadcast "mineMessageNumChanged" when a user id is stored.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RefreshTipReceiver extends BroadcastReceiver {
    final MineFragment owner;

    RefreshTipReceiver(MineFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("refreshtip")) {
            MineFragment.notifyMessageNumChanged(this.owner);
        }
    }
}
