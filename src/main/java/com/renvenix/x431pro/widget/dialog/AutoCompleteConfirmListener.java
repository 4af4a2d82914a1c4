/*
 * Confirm-button click handler that passes the current text of the AutoCompleteDialog's input
 * field, as a String, to its onConfirmed hook.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * 确认按钮
 *
 */
public final class AutoCompleteConfirmListener implements View.OnClickListener {
    final AutoCompleteDialog dialog;

    public AutoCompleteConfirmListener(AutoCompleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onConfirmed(dialog.inputEdit.getText().toString());
    }
}
