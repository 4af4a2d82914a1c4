/*
 * Cancel-button click handler that hands control to the given AutoCompleteDialog's onCancelled
 * hook; the typed text is not passed on.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * 取消按钮
 *
 */
public final class AutoCompleteCancelListener implements View.OnClickListener {
    final AutoCompleteDialog dialog;

    public AutoCompleteCancelListener(AutoCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.inputEdit.getText();
        dialog.onCancelled();
    }
}
