/*
 * Cleans up when the user cancels a diagnose session dialog. It re-enables home navigation and
 * drops requests 60001 and 60002. It sends "74"/"ff" only when the session's sendReset flag is
 * set, and then marks the session as cancelled.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.x431pro.utils.HomePageSettings;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
    final DiagnoseSession owner;

    CancelDismissListener(DiagnoseSession session) {
        this.owner = session;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        HomePageSettings.setHomeEnabled(this.owner.context, true);
        RequestManager.cancelRequest(60001);
        RequestManager.cancelRequest(60002);
        if (this.owner.sendReset) {
            this.owner.sendCommand("74", "ff");
        }
        this.owner.cancelled = true;
    }
}
