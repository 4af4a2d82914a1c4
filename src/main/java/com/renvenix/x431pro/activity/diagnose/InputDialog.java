/*
 * An input dialog whose confirm actions answer the diagnose service with type "76" commands:
 * entered text is sent with an "ff" prefix, and a plain confirm sends "00".
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;

final class InputDialog extends com.renvenix.x431pro.widget.dialog.InputDialog {
    final DiagnoseEventHandler owner;

    InputDialog(DiagnoseEventHandler diagnoseEventHandler, Context context, String title, String content, int inputCount, int caseMode, int groupSize, String separator) {
        super(context, title, content, inputCount, caseMode, groupSize, separator);
        this.owner = diagnoseEventHandler;
    }

    @Override
    public final void onTextConfirmed(String text) {
        // Example: the text "1234" is sent as "ff1234".
        owner.controller.sendCommand("76", "ff".concat(String.valueOf(text)));

    }

    @Override
    public final void onConfirmClicked() {
        owner.controller.sendCommand("76", "00");
    }
}
