package com.renvenix.easydiag.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.search.AutoSearchManager;
import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;

/**
 * The checks run in order: expiry first, then whether it is downloaded, and only then launch.
 */
final class CarIconDiagClickListener implements View.OnClickListener {
    final IndexFragment.CarIconAdapter carIconAdapter;
    final CarIcon dbInfo;
    final SoftItem vehicleBean;
    final BaseViewHolder holder;

    CarIconDiagClickListener(IndexFragment.CarIconAdapter la, CarIcon bean, SoftItem newCarIcon, BaseViewHolder h) {
        carIconAdapter = la;
        dbInfo = bean;
        vehicleBean = newCarIcon;
        holder = h;
    }

    @Override
    public void onClick(View v) {
        com.renvenix.framework.utils.LogUtils.info("tester", "onclick here.bean=" + dbInfo);
        if (vehicleBean != null) {//到期判断
            if (vehicleBean.getExpired()) {
                // Expired software only shows a renewal toast and is never downloaded or launched.
                com.renvenix.framework.utils.ToastUtils.show(carIconAdapter.outer.getActivity(), R.string.has_renew);
                return;
            }
            // Software that is not downloaded is downloaded first; launching needs a later click
            // once downloaded is true.
            if (!dbInfo.downloaded) {
                carIconAdapter.outer.carRepository.downloadSoft(vehicleBean, carIconAdapter.outer.serialNo, carIconAdapter.outer.new DownloadCallback(vehicleBean
                        .getVersionDetailId(), holder, vehicleBean));
                return;
            }
            // A softPackageId matching "AUTOSEARCH", normalized and case-insensitive, starts auto
            // search instead of diagnosis.
            if (StringUtils.normalize(dbInfo.softPackageId).equalsIgnoreCase("AUTOSEARCH")) {
                AutoSearchManager.getInstance();
                AutoSearchManager.startSearch(carIconAdapter.outer.getActivity());
            } else {
                DatabaseManager databaseManager = DatabaseManager.getInstance(carIconAdapter.mContext);
                // The icon is saved under its own serialNo before diagnosis starts, with diagType
                // set to 1 and an empty final argument.
                databaseManager.saveCarIcon(dbInfo, dbInfo.serialNo);
                VinDiagnoseStarter vinDiagnoseStarter = new VinDiagnoseStarter();
                vinDiagnoseStarter.diagType = 1;
                vinDiagnoseStarter.startDiagnose(carIconAdapter.outer.getActivity(), dbInfo, "");
            }
        }
    }
}
