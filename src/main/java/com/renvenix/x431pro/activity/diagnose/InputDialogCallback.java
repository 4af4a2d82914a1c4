/*
 * Text input dialog whose buttons send an answer for resultKey through the event handler's
 * controller. Each button dismisses the dialog before sending.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.SimpleInputDialog;

final class InputDialogCallback extends SimpleInputDialog {
    final String expectedValue;
    final DiagnoseEventHandler owner;
    final String resultKey;

    InputDialogCallback(DiagnoseEventHandler diagnoseEventHandler, Context context, String title, String content, int inputType, String resultKey, String expectedValue) {
        super(context, title, content, inputType);
        this.owner = diagnoseEventHandler;
        this.resultKey = resultKey;
        this.expectedValue = expectedValue;
    }

    @Override
    public final void onNegative() {
        dismissDialog();
        // Cancel sends "00" with prefixFlag and "0" without, but an expected value of "220" always
        // sends "-1".
        String str = this.owner.prefixFlag ? "0" + "0" : "0";
        if (this.expectedValue.equals("220")) {
            str = "-1";
        }
        this.owner.controller.sendCommand(this.resultKey, str);
    }

    @Override
    public final void onPositive(String inputBack) {
        dismissDialog();
        // Confirm prepends "1" when prefixFlag is set, so input 7 is sent as 17.
        if (this.owner.prefixFlag) {
            inputBack = "1" + inputBack;
        }
        String str = inputBack;
        this.owner.controller.sendCommand(this.resultKey, str);
    }

    /**
     * Closing only dismisses the dialog and sends nothing.
     */
    @Override
    public final void onClose() {
        dismissDialog();
    }
}
