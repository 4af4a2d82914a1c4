/*
 * Handles a tap on one vehicle icon in the home list. The adapter, soft item, stored icon record
 * and row holder are captured when the row is bound and read only on click. The adapter's outer
 * fragment supplies the repository and the serial number.
 */
package com.renvenix.easydiag.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.db.CarIcon;

/**
 * Expired entries open the soft page with "news"; others start a download reported through a
 * ProgressListener.
 */
final class CarIconClickListener implements View.OnClickListener {
    final IndexFragment.CarIconAdapter carIconAdapter;
    final SoftItem vehicleBean;
    final CarIcon dbInfo;
    final BaseViewHolder holder;

    CarIconClickListener(IndexFragment.CarIconAdapter la, SoftItem bean, CarIcon newCarIcon, BaseViewHolder h) {
        carIconAdapter = la;
        vehicleBean = bean;
        dbInfo = newCarIcon;
        holder = h;
    }

    @Override
    public final void onClick(View view) {
        // A null soft item makes the tap do nothing.
        if (vehicleBean != null) {//到期判断
            if (vehicleBean.getExpired()) {
                // The package id and name come from the stored icon record, not from the soft
                // item.
                carIconAdapter.outer.carRepository.startDetail(carIconAdapter.mContext, dbInfo.softPackageId, dbInfo.softName, "news");
            } else {
                // The progress listener is built from the item's version detail id, this row's
                // holder and the item itself.
                carIconAdapter.outer.carRepository.downSoft(vehicleBean, carIconAdapter.outer.serialNo, carIconAdapter.outer
                        .new ProgressListener(vehicleBean.getVersionDetailId(), holder, vehicleBean));
            }
        }
    }
}
