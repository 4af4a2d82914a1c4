/*
 * Fills the soft shop when the soft list loader reports code 1001. The loading dialog is dismissed
 * and the raw list is kept on the fragment. The grid shows the region-filtered subset, while the
 * car manager receives the full unfiltered list. Other sources and codes are ignored.
 */
package com.renvenix.easydiag.fragment;

import com.renvenix.download.SoftListLoader;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 软件商城-数据回调
 */
final class SoftShopDataCallback implements EventListener {
    final SoftShopFragment softShopFragment;

    /**
     * 构造
     *
     * @param l softShopFragment 当前Fragment
     */
    SoftShopDataCallback(SoftShopFragment l) {
        softShopFragment = l;
    }

    @Override
    public final void onEvent(Object source, int rspCode, Object... objs) {
        if (source instanceof SoftListLoader) {
            if (rspCode == 1001) {
                // The dialog is dismissed before the payload type is checked, so a non-list result
                // still clears it.
                LoadingDialog.dismiss(softShopFragment.getActivity());
                if (objs[0] instanceof List<?>) {
                    softShopFragment.carList = (List) objs[0];
                    if (softShopFragment.carList != null) {
                        // The adapter is created and attached on the first data and reused
                        // afterwards.
                        if (softShopFragment.carAdapter == null) {
                            softShopFragment.carAdapter = softShopFragment.new CarIconAdapter();
                            softShopFragment.indexRecycler.setAdapter(softShopFragment.carAdapter);
                        }
                        softShopFragment.carAdapter.setNewData(softShopFragment.filterByRegion());
                        softShopFragment.carManager.setSoftList(softShopFragment.carList);
                    }
                }
            }
        }
    }
}
