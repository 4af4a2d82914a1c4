/*
 * Keeps touch gestures on the maintenance-plan expandable list inside that list. Each touch asks
 * the list's parent to stop intercepting, then returns false so the list's own scrolling and group
 * clicks still run.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 检修计划画面列表滑动事件监听器.
 * <p>Title: ExpandableListTouchListener</p>
 */
final class ExpandableListTouchListener implements View.OnTouchListener {

    private final ExpandableListView expandableListView;

    /**
     * 父类对象.
     */
    private final PageViewFactory mOwner;

    ExpandableListTouchListener(PageViewFactory pageViewFactory, ExpandableListView expandableListView) {
        this.mOwner = pageViewFactory;
        this.expandableListView = expandableListView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止父窗体拦截TouchEvent事件
        expandableListView.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
