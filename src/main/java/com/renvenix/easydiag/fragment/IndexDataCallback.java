/*
 * Takes results from the soft list loader and pushes them into the home fragment. Only
 * SoftListLoader events with code 1002 are handled, and refreshing stops. A list fills the vehicle
 * grid and the download manager's full list. A failure is checked for the not-logged-in case,
 * which offers a login prompt.
 */
package com.renvenix.easydiag.fragment;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.framework.utils.LogUtils;
import com.renvenix.easydiag.exception.DiagException;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.golo3.event.EventListener;

import java.util.List;

/**
 * 首页数据回调
 */
final class IndexDataCallback implements EventListener {
    final IndexFragment indexFragment;

    /**
     * 构造
     *
     * @param l indexFragment 首页Fragment
     */
    IndexDataCallback(IndexFragment l) {
        indexFragment = l;
    }

    @Override
    public final void onEvent(Object source, int rspCode, Object... objs) {
        if (source instanceof com.renvenix.download.SoftListLoader) {
            if (rspCode == 1002) {
                // Refreshing is stopped before the payload is checked, so the spinner ends on
                // success and on failure.
                indexFragment.refreshLayout.setRefreshing(false);
                if (objs[0] instanceof List<?>) {
                    List carIcons = (List) objs[0];
                    if (carIcons != null) {
                        indexFragment.softNumView.setText(indexFragment.getString(R.string.soft_available) + "(" + carIcons.size() + ")");
                        // The adapter is created and attached on the first list and then reused,
                        // so later results only replace its data.
                        if (indexFragment.carAdapter == null) {
                            indexFragment.carAdapter = indexFragment.new CarIconAdapter();
                            indexFragment.recyclerView.setAdapter(indexFragment.carAdapter);
                        }
                        indexFragment.carAdapter.setNewData(carIcons);
                        SoftDownloadManager downloadManager = indexFragment.carRepository;
                        if (carIcons != null) {
                            LogUtils.debug("devuser", "设置已经购买的软件列表个数：" + carIcons.size());
                            // The download repository is given the loaded list as its full soft
                            // list.
                            downloadManager.allSoftList = carIcons;
                        }
                    }
                } else {
                    Throwable throwable = (Throwable) objs[0];
                    if (throwable instanceof DiagException && ((DiagException) throwable).code == -1) {//未登录
                        ConfirmDialog dialog = new ConfirmDialog(indexFragment.context);
                        // Confirming runs LoginClickListener; the cancel button has no listener of
                        // its own.
                        dialog.setConfirmButton(R.string.btn_confirm, true, new LoginClickListener(indexFragment));
                        dialog.setCancelButton(R.string.btn_canlce, true, null);
                        dialog.show();
                    }
                }
            }
        }
    }
}
