/*
 * Update prompt for any dialogType other than 1 or 2, where both buttons leave the current screen.
 * Inside DiagnoseActivity the activity is finished. From any other activity the MainActivity of
 * com.renvenix.easydiag is started, and the current activity is not finished.
 */
package com.renvenix.x431pro.activity.diagnose.vinscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.easydiag.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ExitToMainDialog extends ConfirmDialog {
    final Activity activity;
    final VinDiagnoseStarter owner;

    ExitToMainDialog(VinDiagnoseStarter owner, Context context, Activity activity) {
        super(context);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v, int flag) {
        super.onRightClick(v, flag);
        if (this.activity instanceof DiagnoseActivity) {
            this.activity.finish();
        } else {
            // This MainActivity is the com.renvenix.easydiag one, not the x431pro one checked in
            // VinDiagnoseStarter.
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        }
    }

    @Override
    public void onLeftClick(View v, int flag) {
        super.onLeftClick(v, flag);
        // The left button does the same as the right one, so choosing later also leaves the
        // screen.
        if (this.activity instanceof DiagnoseActivity) {
            this.activity.finish();
        } else {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        }
    }
}
