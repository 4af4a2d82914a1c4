/*
 * Handles a click on a dialog button: it sends the stored type with command "0" to the diagnose
 * service. It then uses reflection to set the boolean mShowing field, declared on the dialog's
 * superclass, to true.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final String type;
    final DiagnoseEventHandler owner;

    DismissClickListener(DiagnoseEventHandler diagnoseEventHandler, String type) {
        this.owner = diagnoseEventHandler;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The command is sent first, so it still goes out if the reflection step fails; an
            // exception from either step is only printed.
            owner.controller.sendCommand(type, "0");
            // 通过反射保持对话框显示状态
            Field declaredField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            declaredField.setAccessible(true);
            declaredField.set(dialog, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
