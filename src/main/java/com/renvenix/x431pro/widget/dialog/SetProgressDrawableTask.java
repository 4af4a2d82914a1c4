/*
 * Runnable posted by ProgressDialog that, on the UI thread, swaps the progress bar's drawable for
 * the resource with the given id.
 */
package com.renvenix.x431pro.widget.dialog;

final class SetProgressDrawableTask implements Runnable {
    final ProgressDialog dialog;
    final int value;

    SetProgressDrawableTask(ProgressDialog dialog, int value) {
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final void run() {
        dialog.progressBar.setProgressDrawable(this.dialog.getContext().getResources().getDrawable(this.value));
    }
}
