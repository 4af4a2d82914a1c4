/*
 * Click handler for an InputDialog button that calls the dialog's onConfirmClicked hook; the typed
 * text is not passed on.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * 取消按钮
 *
 */
public final class InputCancelListener implements View.OnClickListener {
    final InputDialog dialog;

    public InputCancelListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.inputEdit.getText();
        dialog.onConfirmClicked();
    }

}
