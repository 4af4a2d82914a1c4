/*
 * Runnable posted by ProgressDialog that colours the state line with the colour resource whose id
 * it holds.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetStateTextColorTask implements Runnable {
    final ProgressDialog dialog;
    final int value;

    SetStateTextColorTask(ProgressDialog dialog1, int value) {
        dialog = dialog1;
        this.value = value;
    }

    @Override
    public final void run() {
        dialog.stateView.setTextColor(dialog.getContext().getResources().getColor(value));
    }
}
