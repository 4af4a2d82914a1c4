package com.renvenix.x431pro.activity.pay.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.CustomDialog;

/**
 * 支付对话框.
 * <p>Title: PayDialog.java</p>
 */
public abstract class PayDialog extends CustomDialog {


    private View view = null;

    public PayDialog(Context context, String title) {
        super(context);
        setTitleText(title);
    }

    /**
     * Final and returns null, so subclasses cannot supply content through this hook.
     */
    @Override
    public final View createContentView() {
        return null;
    }

    /**
     * Invoked by the confirm, cancel and retry click listeners.
     */
    public abstract void onConfirm();
    public abstract void onCancel();
}
