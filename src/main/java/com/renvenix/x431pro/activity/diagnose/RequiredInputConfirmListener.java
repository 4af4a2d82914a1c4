/*
 * Confirm handler for a dialog whose input may not be empty. It either sends the input for the key
 * and lets the dialog close, or shows a toast and keeps the dialog open.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.ClearEditText;

import java.lang.reflect.Field;

final class RequiredInputConfirmListener implements DialogInterface.OnClickListener {
    final ClearEditText input;
    final String key;
    final DiagnoseEventHandler owner;

    RequiredInputConfirmListener(DiagnoseEventHandler diagnoseEventHandler, ClearEditText clearEditText, String str) {
        this.owner = diagnoseEventHandler;
        this.input = clearEditText;
        this.key = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        String str = this.input.getText().toString();
        // An empty field falls back to the hint text, so the user can accept the shown hint
        // without typing.
        if (TextUtils.isEmpty(str)) {
            str = this.input.getHint().toString();
        }
        try {
            Field shown = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            shown.setAccessible(true);
            String showStr;
            // Reached only when both the text and the hint are empty.
            if (str.equals("")) {
                Toast.makeText(this.owner.controller.mContext, R.string.dialog_input_no_null, Toast.LENGTH_SHORT).show();
                // Keeps the dialog open while the input is empty
                shown.set(dialog, Boolean.valueOf(false));
                return;
            }
            showStr = str;
            // With prefixFlag set, "1" is prepended, so "ab" becomes "1ab".
            if (this.owner.prefixFlag) {
                showStr = "1" + str;
            }
            this.owner.controller.sendCommand(this.key, showStr);
            // Setting mShowing to true after sending lets the dialog close, in contrast to the
            // empty case above.
            shown.set(dialog, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
