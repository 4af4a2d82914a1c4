/*
 * Sends a click on its view to the dialog's onCancel, so the PayDialog subclass decides what
 * cancelling does.
 */
package com.renvenix.x431pro.activity.pay.dialog;

import android.view.View;

/**
 * 取消按钮监听.
 * <p>Title: CancelClickListener.java</p>
 */
public final class CancelClickListener implements View.OnClickListener {
    final PayDialog dialog;

    public CancelClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.onCancel();
    }
}
