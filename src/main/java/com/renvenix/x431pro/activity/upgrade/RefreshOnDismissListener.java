/*
 * Popup dismiss listener that makes the upgrade activity's list adapter redraw from its current
 * data when the popup closes.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.PopupWindow;

final class RefreshOnDismissListener implements PopupWindow.OnDismissListener {
    final UpgradeActivity upgradeActivity;

    RefreshOnDismissListener(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public final void onDismiss() {
        this.upgradeActivity.adapter.notifyDataSetChanged();
    }
}
