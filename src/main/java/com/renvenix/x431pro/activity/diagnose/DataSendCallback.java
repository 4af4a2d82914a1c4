/*
 * Confirm hands the item list to the activity with request code 60009, and cancel sends command
 * "93" with the single byte -1. Both paths go through the owning event handler's controller.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import java.util.ArrayList;

final class DataSendCallback implements DiagnoseActivity.ActionCallback {
    final ArrayList items;
    final DiagnoseEventHandler owner;

    DataSendCallback(DiagnoseEventHandler diagnoseEventHandler, ArrayList items) {
        owner = diagnoseEventHandler;
        this.items = items;
    }

    @Override
    public final void onConfirm() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", items);
        bundle.putInt("RequestCode", 60009);
        owner.controller.mDiagnoseActivity.sendBundle(bundle);
    }

    @Override
    public final void onCancel() {
        owner.controller.sendCommandBytes("93", new byte[]{(byte) -1});
    }
}
