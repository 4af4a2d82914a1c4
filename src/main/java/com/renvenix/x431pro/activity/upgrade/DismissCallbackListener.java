/*
 * Popup dismiss listener that passes each dismissal of its PopupWindow on to the upgrade
 * activity's onPopupDismissed callback.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.PopupWindow;

final class DismissCallbackListener implements PopupWindow.OnDismissListener {
    final UpgradeActivity upgradeActivity;

    DismissCallbackListener(UpgradeActivity upgradeActivity) {
        this.upgradeActivity = upgradeActivity;
    }

    @Override
    public final void onDismiss() {
        this.upgradeActivity.onPopupDismissed();
    }
}
