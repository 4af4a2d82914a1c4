/*
 * A login prompt callback. Confirming sends the activity a bundle with the stored request code and
 * data again; declining reports the stored failure code with the no-login JSON error to
 * SysListTopViewUtils.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;

final class RetryListener implements DiagnoseActivity.ActionCallback {
    final String data;
    final int failCode;
    final DiagnoseEventHandler owner;
    final int requestCode;

    RetryListener(DiagnoseEventHandler diagnoseEventHandler, int requestCode, String data, int failCode) {
        this.owner = diagnoseEventHandler;
        this.requestCode = requestCode;
        this.data = data;
        this.failCode = failCode;
    }

    @Override
    public final void onConfirm() {
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", requestCode);
        bundle.putString("data", data);
        owner.controller.mDiagnoseActivity.sendBundle(bundle);
    }

    @Override
    public final void onCancel() {
        // Declining does not send the bundle again; only the failure code given at construction is
        // reported.
        SysListTopViewUtils.getInstance()
                .retDiagWhenFailure(failCode, SysListTopViewUtils.QUERY_WITH_JSON_ERROR_NO_LOGIN, null);

    }
}
