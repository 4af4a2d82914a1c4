/*
 * Confirm dialog for the expiry warning that writes its checkbox state into the upgrade activity's
 * settings under the expired_remind key.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog3;

final class ExpiredPromptDialog extends ConfirmDialog3 {
    final UpgradeHandler handler;

    ExpiredPromptDialog(UpgradeHandler upgradeHandler, Context context, String str, String str2) {
        super(context, str, str2, (byte) 0);
        this.handler = upgradeHandler;
    }

    @Override
    public final void onCheckedChanged(int i, boolean z) {
        // Only the check event with index 1 is stored, and other indexes are ignored.
        if (i == 1) {
            this.handler.upgradeActivity.settings.put("expired_remind", z);
        }
    }
}
