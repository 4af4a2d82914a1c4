/*
 * Update prompt that VinDiagnoseStarter uses for dialogType 1; it keeps its starter and leaves the
 * left button click to ConfirmDialog's own handling.
 */
package com.renvenix.x431pro.activity.diagnose.vinscan;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ConfirmUpdateDialog extends ConfirmDialog {
    final VinDiagnoseStarter owner;

    ConfirmUpdateDialog(VinDiagnoseStarter owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onLeftClick(View v, int flag) {
        super.onLeftClick(v, flag);
    }
}
