/*
 * Answers a confirm-or-cancel prompt for an online arithmetic bean. Confirming forwards the bean
 * to the activity under request code 600016, and cancelling sends command "82" with no payload
 * back through the controller.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicOnlineArithBean;

final class ArithDataCallback implements DiagnoseActivity.ActionCallback {
    final BasicOnlineArithBean bean;
    final DiagnoseController owner;

    ArithDataCallback(DiagnoseController diagnoseController, BasicOnlineArithBean basicOnlineArithBean) {
        this.owner = diagnoseController;
        this.bean = basicOnlineArithBean;
    }

    @Override
    public final void onConfirm() {
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", 600016);
        bundle.putSerializable("data", this.bean);
        this.owner.mDiagnoseActivity.sendBundle(bundle);
    }

    @Override
    public final void onCancel() {
        this.owner.sendCommandBytes("82", new byte[0]);
    }
}
