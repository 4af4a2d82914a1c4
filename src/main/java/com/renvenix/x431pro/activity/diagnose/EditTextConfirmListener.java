/*
 * Sends the text typed into a dialog's EditText for the key when the confirm button is pressed,
 * then lets the dialog close.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;
import android.widget.EditText;

import java.lang.reflect.Field;

final class EditTextConfirmListener implements DialogInterface.OnClickListener {
    final EditText input;
    final String key;
    final DiagnoseEventHandler owner;

    EditTextConfirmListener(DiagnoseEventHandler diagnoseEventHandler, EditText input, String key) {
        this.owner = diagnoseEventHandler;
        this.input = input;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Each backslash is doubled before sending, so a\b becomes a\\b.
        String str = this.input.getText().toString().replace("\\", "\\\\");
        try {
            // The field lookup comes before the send, so if mShowing cannot be found nothing is
            // sent and the exception is only printed.
            Field shown = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            // With prefixFlag set, "1" is prepended, so 42 becomes 142.
            String showStr = this.owner.prefixFlag ? "1" + str : str;
            this.owner.controller.sendCommand(this.key, showStr);
            shown.setAccessible(true);
            shown.set(dialog, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
