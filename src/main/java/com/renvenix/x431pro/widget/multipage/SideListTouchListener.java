/*
 * Stops the side list's parent from taking over its touch gestures. Every touch event requests no
 * interception, and returning false lets the list scroll and click as usual.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 列表滑动事件监听器.
 * <p>Title: SideListTouchListener</p>
 */
final class SideListTouchListener implements View.OnTouchListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory mOwner;

    /**
     * 列表View对象.
     */
    private final ListView listView;

    SideListTouchListener(PageViewFactory pageViewFactory, ListView listView) {
        this.mOwner = pageViewFactory;
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止父窗体拦截TouchEvent事件
        listView.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
