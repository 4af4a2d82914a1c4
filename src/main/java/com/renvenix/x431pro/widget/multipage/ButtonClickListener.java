/*
 * Marks the page's button as clicked. Each click on the attached view sets the page bean's button
 * click status to 1, and this listener never sets it back.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.View;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

/**
 * 按钮点击事件监听器.
 * <p>Title: ButtonClickListener</p>
 */
final class ButtonClickListener implements View.OnClickListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory mOwner;

    /**
     * 页面对象.
     */
    private final BasicPageCompBean pageBean;

    ButtonClickListener(PageViewFactory pageViewFactory, BasicPageCompBean basicPageCompBean) {
        this.mOwner = pageViewFactory;
        this.pageBean = basicPageCompBean;
    }

    @Override
    public void onClick(View v) {
        pageBean.setBtnClickStatus(1);
    }
}
