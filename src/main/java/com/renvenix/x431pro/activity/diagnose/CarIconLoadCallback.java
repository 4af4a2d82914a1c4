/*
 * Rebuilds the car-icon pager of DiagnoseCarIconFragment when CarIconManager delivers grouped car
 * icons. It writes the new groups, the child-fragment map and the page views back into the
 * fragment's fields. It builds one list page from the filtered groups, rebinds the ViewPager, and
 * then closes the loading dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.adapter.DiagnoseListAdapter;
import com.renvenix.x431pro.activity.diagnose.page.CarIconPageFragment;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 车标加载完成回调——创建ViewPager页面。
 */
final class CarIconLoadCallback implements CarIconManager.CarIconListener {
    final DiagnoseCarIconFragment fragment;

    CarIconLoadCallback(DiagnoseCarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public synchronized void onCarIconsLoaded(SparseArray<List<CarIcon>> groups) {
        // Stops when the fragment is not attached, because every later step needs getActivity()
        // and fragment fields that belong to a live view.
        if (!fragment.isAdded()) {
            return;
        }
        // 刷新数据
        fragment.carIconLists = groups;
        // 获取当前激活的序号
        int currentIndex = CarIconManager.getInstance(fragment.getActivity()).getCurrentIndex();
        LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
        SparseArray<View> pages = new SparseArray<>();
        if (fragment.childFragments != null) {
            fragment.childFragments.clear();
        }
        // Filtering runs before resetCache and getPageItems, so the list page shows only the
        // filtered groups, while carIconLists keeps the unfiltered ones.
        SparseArray<List<CarIcon>> filteredGroups = ActivityNavigator.filterGroups(groups);
        fragment.childFragments = new SparseArray<>();
        ActivityNavigator.resetCache();
        View page = inflater.inflate(R.layout.diagnose_viewpage, null);
        // Only one page is built, stored under key 4; CarIconPageChangeListener turns a pager
        // position back into this key, so position 0 selects index 4.
        pages.put(4, page);
        ListView listView = (ListView) page.findViewById(R.id.listview);
        DiagnoseListAdapter adapter = new DiagnoseListAdapter(fragment.mContext, fragment.carIconCallback);
        listView.setAdapter(adapter);
        adapter.items = ActivityNavigator.getPageItems(currentIndex, filteredGroups, fragment.mContext);
        adapter.notifyDataSetChanged();
        fragment.childFragments.put(4, CarIconPageFragment.newInstance(fragment.mContext, adapter));
        fragment.pageViews = pages;
        // 绑定ViewPager对应的页面视图
        fragment.carIconPagerAdapter.pageViews = fragment.pageViews;
        // 重新设置适配器
        fragment.viewPager.setAdapter(fragment.carIconPagerAdapter);
        // 恢复到当前激活的页
        int position = fragment.currentPageIndex();
        LogUtils.debug("dev", "position=" + position);
        fragment.viewPager.setCurrentItem(position);
        LoadingDialog.dismiss(fragment.getActivity());
    }
}
