/*
 * Abstract base for upgrade dialogs, where subclasses supply the confirm and cancel handling and
 * the dialog stays open on touches outside it.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.CustomDialog;

public abstract class UpgradeDialog extends CustomDialog {
    public abstract void onCancelClick();

    public abstract void onConfirm();

    public UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View createContentView() {
        // This method is final and returns null, so subclasses cannot supply a content view
        // through it.
        return null;
    }
}
