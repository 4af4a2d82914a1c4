/*
 * Handles the diagnose tap on a home-list vehicle icon and picks one of four outcomes from the
 * soft item and the stored record. An expired item only shows a renew toast, and a record that is
 * not enabled starts a download instead. The auto-search package starts a search. Any other
 * package is saved to the database and handed to a VIN diagnose starter. The adapter's outer
 * fragment supplies the activity, repository and serial number.
 */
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
        // Nothing happens when no soft item is attached, even for an enabled record.
        if (vehicleBean != null) {//到期判断
            if (vehicleBean.getExpired()) {
                com.renvenix.framework.utils.ToastUtils.show(carIconAdapter.outer.getActivity(), R.string.has_renew);
                return;
            }
            // The download check comes before the diagnose branches, so a disabled record never
            // reaches diagnosis.
            if (!dbInfo.enabled) {
                carIconAdapter.outer.carRepository.downSoft(vehicleBean, carIconAdapter.outer.serialNo, carIconAdapter.outer.new ProgressListener(vehicleBean
                        .getVersionDetailId(), holder, vehicleBean));
                return;
            }
            // The id is compared after stripSfSuffix and ignoring case, so suffixed or lower-case
            // forms of the search id also match.
            if (com.renvenix.x431pro.utils.StringSuffixHelper.stripSfSuffix(dbInfo.softPackageId).equalsIgnoreCase("AUTOSEARCH")) {
                AutoSearchManager.getInstance();
                AutoSearchManager.startSearch(carIconAdapter.outer.getActivity());
            } else {
                DatabaseManager databaseManager = DatabaseManager.getInstance(carIconAdapter.mContext);
                // The icon is saved under its own serialNo before diagnosis starts, with diagType
                // set to 1 and an empty config.
                databaseManager.saveCarIcon(dbInfo, dbInfo.serialNo);
                VinDiagnoseStarter vinDiagnoseStarter = new VinDiagnoseStarter();
                vinDiagnoseStarter.dialogType = 1;
                vinDiagnoseStarter.tryStartDiagnose(carIconAdapter.outer.getActivity(), dbInfo, "");
            }
        }
    }
}
