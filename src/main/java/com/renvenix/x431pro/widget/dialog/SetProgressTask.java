/*
 * Runnable posted by ProgressDialog that sets its bar to the given value, out of the bar's maximum
 * of 10000.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetProgressTask implements Runnable {
    final ProgressDialog dialog;
    final int value;

    SetProgressTask(ProgressDialog dialog, int value) {
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final void run() {
        dialog.progressBar.setProgress(value);
    }
}
