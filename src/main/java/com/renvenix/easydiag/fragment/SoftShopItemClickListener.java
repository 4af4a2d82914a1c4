package com.renvenix.easydiag.fragment;

import android.view.View;

import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.db.CarIcon;

/**
 * Opens the soft page for one shop entry; softPackageId and softName come from dbInfo, the expiry flag
 * from vehicleBean.
 */
final class SoftShopItemClickListener implements View.OnClickListener {
    final SoftShopFragment.CarIconAdapter carIconAdapter;
    final SoftItem vehicleBean;
    final CarIcon dbInfo;

    /**
     * The Constructor.
     *
     * @param la         carIconAdapter 当前Adapter
     * @param bean       vehicleBean 当前车型bean
     * @param newCarIcon the db info
     */
    SoftShopItemClickListener(SoftShopFragment.CarIconAdapter la, SoftItem bean, CarIcon newCarIcon) {
        carIconAdapter = la;
        vehicleBean = bean;
        dbInfo = newCarIcon;
    }

    @Override
    public final void onClick(View view) {
        // A null vehicleBean makes the click do nothing; expired entries pass "news", others an
        // empty string.
        if (vehicleBean != null) {
            if (vehicleBean.getExpired()) {
                carIconAdapter.outer.carManager.startDetail(carIconAdapter.mContext, dbInfo.softPackageId, dbInfo.softName, "news");
            } else {
                carIconAdapter.outer.carManager.startDetail(carIconAdapter.mContext, dbInfo.softPackageId, dbInfo.softName, "");
            }
        }
    }
}
