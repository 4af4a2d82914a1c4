/*
 * A pull-to-refresh on the home fragment calls only its loadSerialNo. The refresh indicator is
 * switched off in IndexDataCallback when a 1002 list event arrives.
 */
package com.renvenix.easydiag.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 内容下拉刷新数据回调
 */
final class IndexRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final IndexFragment indexFragment;

    /**
     * 构造
     *
     * @param l indexFragment 首页Fragment
     */
    IndexRefreshListener(IndexFragment l) {
        indexFragment = l;
    }

    @Override
    public final void onRefresh() {
        indexFragment.loadSerialNo();
    }
}
