/*
 * Receives translation results for one dialog builder: each map of translated texts goes to
 * setTranslateText, and completion calls resertText on the same builder.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.diagnosemodule.wiget.DiagnoseAlertDialog;
import com.renvenix.x431pro.utils.diagnose.ParamsCallback;

import java.util.Map;

final class TranslateCallback implements ParamsCallback {
    final DiagnoseAlertDialog.Builder builder;
    final AlertDialogCallback owner;

    TranslateCallback(AlertDialogCallback alertDialogCallback, DiagnoseAlertDialog.Builder builder) {
        this.owner = alertDialogCallback;
        this.builder = builder;
    }

    @Override
    public final void onParams(Map<String, String> map) {
        builder.setTranslateText(map);
    }

    @Override
    public final void onComplete() {
        builder.resertText();
    }
}
