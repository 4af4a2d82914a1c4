/*
 * Confirmation dialog for the home page. On confirm it broadcasts the diagnose exit action, tagged
 * with the online_programming flag, through the home page's context. It then sets the static mode
 * flags so that online programming is the only mode set. Cancelling changes nothing.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

final class DiagnoseExitCallback extends ConfirmDialog2 {
    final HomePageActivity activity;

    DiagnoseExitCallback(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog2
    public final void onConfirm() {
        Intent intent = new Intent("com.renvenix.diagnose.exit");
        intent.putExtra("diagnose_flag", "online_programming");
        this.activity.context.sendBroadcast(intent);
        DiagnoseConstants.isEnterTraditionalDiagnose = false;
        DiagnoseConstants.isEnterResetDiagnose = false;
        DiagnoseConstants.isEnterOnlineProgramming = true;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog2
    public final void onCancel() {
    }
}
