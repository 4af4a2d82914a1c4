/*
 * Mirrors a button's pressed state into its page bean. The status becomes 1 when the finger goes
 * down and 0 when it lifts.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.MotionEvent;
import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

/**
 * 按钮触摸事件监听器.
 * <p>Title: ButtonTouchListener</p>
 */
final class ButtonTouchListener implements View.OnTouchListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory mOwner;

    /**
     * 页面对象.
     */
    private final BasicPageCompBean pageBean;

    ButtonTouchListener(PageViewFactory pageViewFactory, BasicPageCompBean basicPageCompBean) {
        this.mOwner = pageViewFactory;
        this.pageBean = basicPageCompBean;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pageBean.setBtnClickStatus(1);
        } else if (1 == event.getAction()) {
            pageBean.setBtnClickStatus(0);
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still run.
        return false;
    }
}
