/*
 * Carries the outcome of a cloud package download back to BaseDiagnoseFragment by posting to its
 * handler; 8449, 8450 and 8451 equal msgDownloadTip, msgNoCloudData and msgSoftResult.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.os.Message;

import com.renvenix.x431pro.module.cloud.model.AutoCodeDownloader;
import com.renvenix.x431pro.utils.db.CarIcon;

final class CloudSearchCallback implements AutoCodeDownloader.AutoCodeDownloadCallback {

    final BaseDiagnoseFragment fragment;

    CloudSearchCallback(BaseDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInstallSuccess() {
        fragment.handler.sendEmptyMessage(8450);
    }

    @Override
    public final void onDataAvailable(CarIcon carIcon) {
        Message msg = Message.obtain();
        // 8451 carries the CarIcon, which the handler passes to onSoftSelected.
        msg.what = 8451;
        msg.obj = carIcon;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public final void onFailed() {
        fragment.handler.sendEmptyMessage(8449);
    }
}
