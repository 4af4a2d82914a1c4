/*
 * Wraps a CarInfoListener for a car-info query. Both outcomes first dismiss the host's progress
 * dialog. Failure falls back to onDefault. Success marks model and year as locked on the host when
 * the bundle carries them, then forwards the bundle to applyCarInfo.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.os.Bundle;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431pro.activity.diagnose.listener.CarInfoListener;
import com.renvenix.x431pro.module.base.ActionListener;

/**
 * Callback that dismisses the progress dialog and passes the result on.
 */
final class ModelQueryCallback implements ActionListener {
    /**
     * 宿主。
     */
    final DiagnoseHost host;

    /**
     * 被包装的原始回调。
     */
    final CarInfoListener callback;

    /**
     * 构造方法。
     *
     * @param host     宿主。
     * @param callback 被包装的原始回调。
     */
    ModelQueryCallback(DiagnoseHost host, CarInfoListener callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onFailure(int i) {
        this.host.progressDialog.dismiss();
        this.callback.onDefault();
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        this.host.progressDialog.dismiss();

        if (!CommonUtils.isBlankOrNull(bundle.getString("market_car_model"))) {
            this.host.modelLocked = true;
            LogUtils.log(this.host.tag, "力洋已经返回车型:" + bundle.getString("market_car_model"));
        }
        if (!CommonUtils.isBlankOrNull(bundle.getString("year"))) {
            this.host.yearLocked = true;
            LogUtils.log(this.host.tag, "力洋已经返回年款:" + bundle.getString("year"));
        }

        this.callback.applyCarInfo(bundle);
    }

}
