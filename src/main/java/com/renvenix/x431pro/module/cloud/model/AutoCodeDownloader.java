/*
 * Looks up the software package for an auto code and either hands back its icon data or downloads
 * and installs it. startDownload maps the code to a brand, fetches the icon record and the package
 * record, and fails if either is missing. An enabled or expired package is returned through
 * onDataAvailable with no download. Otherwise it shows a progress dialog and starts the download
 * with an AutoCodeDownloadListener, which reads this object's package-private fields for its
 * updates.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.content.Context;

import com.renvenix.common.utils.CommonUtils;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.dialog.ProgressDialog;
import com.lzy.okserver.download.DownloadListener;

/**
 * Downloads and installs the software package for an auto code, showing progress in a dialog.
 */

public final class AutoCodeDownloader {
    /**
     * Dialog, manager and callback are package-private so the listener can drive them; the dialog
     * exists only once a download starts.
     */
    ProgressDialog progressDialog;
    SoftDownloadManager downloadManager;
    AutoCodeDownloadCallback callback;

    /**
     * Kept for the listener, which passes both to updateDownloadedVersion after a successful
     * unzip.
     */
    String autoCode;
    String serialNo;

    public AutoCodeDownloader() {
        downloadManager = SoftDownloadManager.getInstance(GDApplication.getContext());
    }

    /**
     * Stores the code and callback before any lookup, since the listener reads them later; each
     * call overwrites the previous request's values.
     */
    public void startDownload(Context ctx, String autocode, AutoCodeDownloadCallback callback) {
        this.autoCode = autocode;
        this.callback = callback;
        CarIcon iconData = downloadManager.findSoftInfo(CommonUtils.mapBrand(autoCode));
        if (iconData == null) {
            callback.onFailed();
            return;
        }
        // Both lookups use the same mapped brand, so a package must have an icon record and a
        // version record to proceed.
        SoftItem versionData = downloadManager.getSoftPackageById(CommonUtils.mapBrand(autoCode));
        if (versionData == null) {
            callback.onFailed();
            return;
        }

        // Only a package not installed on the device (enabled not TRUE) starts a download. An
        // installed one hands back the icon data directly.
        if (!Boolean.TRUE.equals(iconData.enabled)) {
            // An expired package gets its icon data back instead of a download.
            boolean expired = versionData.getExpired();
            if (expired) {
                callback.onDataAvailable(iconData);
                return;
            }

            progressDialog = new AutoCodeProgressDialog(this, ctx);
            progressDialog.initView();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setSoftwareName(autocode);
            progressDialog.show();

            // The serial number is saved in a field because the listener records the installed
            // version against it.
            serialNo = SettingsStore.getInstance(GDApplication.getContext()).get("serialNo");
            downloadManager.downSoft(versionData, serialNo, createListener(versionData.getVersionDetailId()));
        } else {
            callback.onDataAvailable(iconData);
        }
    }

    private DownloadListener createListener(String version) {
        return new AutoCodeDownloadListener(this, version);
    }

    /**
     * Exactly one of these fires per request: onDataAvailable or onFailed from startDownload, or
     * onInstallSuccess or onFailed from the listener.
     */
    public interface AutoCodeDownloadCallback {
        void onDataAvailable(CarIcon carIcon);

        void onInstallSuccess();

        void onFailed();
    }
}
