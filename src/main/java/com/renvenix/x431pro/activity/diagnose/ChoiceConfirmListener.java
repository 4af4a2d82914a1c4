/*
 * Handles the confirm button of a choice dialog by sending a fixed answer for the key through the
 * event handler's controller, then letting the dialog close.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ChoiceConfirmListener implements DialogInterface.OnClickListener {
    final String expectedValue;
    final String key;
    final DiagnoseEventHandler owner;

    ChoiceConfirmListener(DiagnoseEventHandler diagnoseEventHandler, String expectedValue, String key) {
        this.owner = diagnoseEventHandler;
        this.expectedValue = expectedValue;
        this.key = key;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        try {
            // The answer is "00" when prefixFlag is set and "0" otherwise, but an expected value
            // of "220" overrides both with "-1".
            String prefix = this.owner.prefixFlag ? "0" + "0" : "0";
            if (this.expectedValue.equals("220")) {
                prefix = "-1";
            }
            this.owner.controller.sendCommand(this.key, prefix);
            // The command has already been sent here, so a failing field lookup only affects
            // closing. Setting mShowing to true lets the dialog dismiss as usual, the opposite of
            // the false value used to keep a dialog open.
            Field shown = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            shown.setAccessible(true);
            shown.set(dialog, Boolean.valueOf(true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
