package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

final class InputDialog extends com.renvenix.x431pro.widget.dialog.InputDialog {
    final DiagnoseEventHandler owner;

    InputDialog(DiagnoseEventHandler diagnoseEventHandler, Context context, String str, String str2, int i, int i2, int i3, String str3) {
        super(context, str, str2, i, i2, i3, str3);
        this.owner = diagnoseEventHandler;
    }

    @Override
    public final void onTextConfirmed(String text) {
        owner.controller.sendCommand("76", "ff".concat(String.valueOf(text)));

    }

    @Override
    public final void onConfirmClicked() {
        owner.controller.sendCommand("76", "00");
    }
}
