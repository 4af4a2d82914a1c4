/*
 * Click handler that passes the InputDialog's current input text, as a String, to its
 * onTextConfirmed hook.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * 确认按钮
 *
 */
public final class InputConfirmListener implements View.OnClickListener {
    final InputDialog dialog;

    public InputConfirmListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onTextConfirmed(dialog.inputEdit.getText().toString());
    }
}
