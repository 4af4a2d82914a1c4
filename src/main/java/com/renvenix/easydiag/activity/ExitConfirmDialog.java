/*
 * Confirmation dialog for leaving the app: the positive button ends the whole process with exit
 * status 0, and the negative button does nothing.
 */
package com.renvenix.easydiag.activity;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog2;

final class ExitConfirmDialog extends ConfirmDialog2 {
 
    ExitConfirmDialog(MainActivity mainActivity) {
       activity=mainActivity; 
    }

    @Override
    public final void onNegativeClick() {
    }

    final MainActivity activity; 

    @Override
    public final void onPositiveClick() {
        System.exit(0);
    }
}
