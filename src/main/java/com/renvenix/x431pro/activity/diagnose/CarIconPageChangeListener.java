/*
 * Keeps CarIconManager's currentIndex in step with the page the user selects in the car-icon
 * ViewPager.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.support.v4.view.ViewPager;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;

/**
 * 记录当前选中的车标分组页。
 */
final class CarIconPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiagnoseCarIconFragment fragment;

    CarIconPageChangeListener(DiagnoseCarIconFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // 滑动页面时调用
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int index) {
        // Stores the page key, not the position: keyAt maps position 0 of the one-page map built
        // in CarIconLoadCallback to key 4.
        CarIconManager.getInstance(fragment.getActivity()).currentIndex = fragment.pageViews.keyAt(index);
    }
}
