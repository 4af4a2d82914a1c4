/*
 * Sends a click on its view to the dialog's onConfirm, so the PayDialog subclass decides what
 * confirming does.
 */
package com.renvenix.x431pro.activity.pay.dialog;

import android.view.View;

/**
 * 确定按钮监听.
 * <p>Title: ConfirmClickListener.java</p>
 */
public final class ConfirmClickListener implements View.OnClickListener {
    final PayDialog dialog;

    public ConfirmClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onConfirm();
    }
}
