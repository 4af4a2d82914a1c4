/*
 * Update prompt that VinDiagnoseStarter uses for dialogType 2, holding the brand name to download.
 * The right button first runs ConfirmDialog's own handling. It then shows a toast when there is no
 * network; otherwise, once LoginHelper.checkLogin passes, it starts AutoCodeDownloader for the
 * brand with a SoftshopRefreshCallback. The left button does only the base handling.
 */
package com.renvenix.x431pro.activity.diagnose.vinscan;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.LoginHelper;
import com.renvenix.x431pro.module.cloud.model.AutoCodeDownloader;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DownloadUpdateDialog extends ConfirmDialog {
    final VinDiagnoseStarter owner;
    final Activity activity;
    final String brand;

    DownloadUpdateDialog(VinDiagnoseStarter vinDiagnoseStarter, Context context, Activity activity, String brand) {
        super(context);
        this.owner = vinDiagnoseStarter;
        this.activity = activity;
        this.brand = brand;
    }

    @Override
    public void onRightClick(View v, int flag) {
        super.onRightClick(v, flag);
        VinDiagnoseStarter vds = this.owner;
        Activity mContext = this.activity;
        String carType = this.brand;
        if (!com.renvenix.x431pro.common.UserSessionUtils.isNetworkConnected(mContext)) {
            ToastUtils.show(mContext, R.string.common_network_unavailable);
        } else if (LoginHelper.checkLogin(mContext, 0)) {
            new AutoCodeDownloader().startDownload(mContext, carType, new SoftshopRefreshCallback(vds, mContext));
        }
    }

    @Override
    public void onLeftClick(View v, int flag) {
        super.onLeftClick(v, flag);
    }
}
