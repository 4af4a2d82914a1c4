/*
 * Receives the outcome of an AutoCodeDownloader run started from DownloadUpdateDialog. Only a
 * successful install does anything: it broadcasts the refresh_softshop_list action through the
 * activity. Available data and failure are both ignored.
 */
package com.renvenix.x431pro.activity.diagnose.vinscan;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.x431pro.module.cloud.model.AutoCodeDownloader.AutoCodeDownloadCallback;
import com.renvenix.x431pro.utils.db.CarIcon;

final class SoftshopRefreshCallback implements AutoCodeDownloadCallback {
    final Activity activity;
    final VinDiagnoseStarter owner;

    SoftshopRefreshCallback(VinDiagnoseStarter vinDiagnoseStarter, Activity activity) {
        this.owner = vinDiagnoseStarter;
        this.activity = activity;
    }

    @Override
    public void onDataAvailable(CarIcon carIcon) {
    }

    @Override
    public void onInstallSuccess() {
        Activity cx = this.activity;
        Intent intent = new Intent("refresh_softshop_list");
        cx.sendBroadcast(intent);
    }

    @Override
    public void onFailed() {
    }
}
