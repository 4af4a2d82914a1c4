/*
 * On confirm, asks the activity to download using the first query bean and then notifies the
 * controller of code 60004. On cancel, sends command "82" with no payload.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicQueryWebSiteBean;

import java.util.ArrayList;

final class DownloadRequestCallback implements DiagnoseActivity.ActionCallback {
    final String dataType;
    final ArrayList items;
    final DiagnoseController owner;

    DownloadRequestCallback(DiagnoseController diagnoseController, ArrayList items, String dataType) {
        this.owner = diagnoseController;
        this.items = items;
        this.dataType = dataType;
    }

    @Override
    public final void onConfirm() {
        // Only the first element is read, and it must be a BasicQueryWebSiteBean. An empty list
        // throws here before anything is sent.
        BasicQueryWebSiteBean bean = (BasicQueryWebSiteBean) this.items.get(0);
        int i = 60004;
        Bundle bundle = new Bundle();
        bundle.putInt("RequestCode", i);
        bundle.putString("data_type", this.dataType);
        // The bean's title goes under db_key and its value under the file-path key.
        bundle.putString("db_key", bean.getTitle());
        bundle.putString("filePathBWM_FP_download", bean.getValue());
        this.owner.mDiagnoseActivity.sendBundle(bundle);
        this.owner.notifyDiagnoseCode(60004);
    }

    @Override
    public final void onCancel() {
        this.owner.sendCommandBytes("82", new byte[0]);
    }
}
