/*
 * Runnable posted by ProgressDialog that sets the state line's text from the given string resource
 * id.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetStateTextTask implements Runnable {
    final ProgressDialog dialog;
    final int value;

    SetStateTextTask(ProgressDialog dialog, int value) {
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final void run() {
        dialog.stateView.setText(value);
    }
}
