/*
 * Confirm dialog whose button, whatever id is clicked, stops diagnosis on the controller's
 * activity, clears its fragment through changeFragment(null) and dismisses itself.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ResetDialogAction extends ConfirmDialog {
    final DiagnoseController owner;

    ResetDialogAction(DiagnoseController controller, Context context) {
        super(context);
        this.owner = controller;
    }

    @Override
    public final void onButtonClick(View v, int id) {
        DiagnoseActivity activity = this.owner.mDiagnoseActivity;
        activity.stopDiagnose();
        activity.changeFragment(null);
        dismiss();
    }
}
