/*
 * Lets the drawer's list scroll by itself. Each touch asks the list's parent not to intercept the
 * gesture, and returning false leaves the list to handle the touch normally.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 检修计划画面侧边列表滑动事件监听器.
 * <p>Title: DrawerListTouchListener</p>
 */
final class DrawerListTouchListener implements View.OnTouchListener {

    private final ListView drawerList;

    /**
     * 父类对象.
     */
    private final PageViewFactory mOwner;

    DrawerListTouchListener(PageViewFactory pageViewFactory, ListView listView) {
        this.mOwner = pageViewFactory;
        this.drawerList = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止父窗体拦截TouchEvent事件
        drawerList.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
