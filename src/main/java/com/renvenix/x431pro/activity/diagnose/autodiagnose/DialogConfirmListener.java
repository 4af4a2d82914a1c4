/*
 * Confirm handler for the fragment's not-supported dialog: it dismisses the dialog and then closes
 * the screen by finishing the host activity.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
    final AutoDiagnoseFragment fragment;

    DialogConfirmListener(AutoDiagnoseFragment autodiagnosefragment) {
        this.fragment = autodiagnosefragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.notSupportDialog.dismiss();
        fragment.saveVehicleRecord();
    }
}
