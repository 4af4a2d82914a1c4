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
     * The text shown under the title.
     */
    public void setContent(String content) {
        setMessage(content);
    }

    /**
     * The left of two buttons; with dismiss set the dialog closes after the click.
     */
    public void setLeftButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setNegativeButton(textId, dismiss, listener);
    }

    /**
     * The right of two buttons; with dismiss set the dialog closes after the click.
     */
    public void setRightButton(int textId, boolean dismiss, View.OnClickListener listener) {
        setPositiveButton(textId, dismiss, listener);
    }

    /**
     * The single buy button; the dialog closes after the click.
     */
    public void setBuyButton(int textId, View.OnClickListener listener) {
        setPositiveButton(textId, true, listener);
    }

    /**
     * Shows the button row under the content.
     */
    public void showButtons() {
        findViewById(com.renvenix.x431.DiagunIV.R.id.linearlayout_bottom_btn).setVisibility(View.VISIBLE);
    }

    /**
     * Invoked by the confirm, cancel and retry click listeners.
     */
    public abstract void onConfirm();
    public abstract void onCancel();
}
