/*
 * Copies a channel check box's checked state into the page bean on every change. Changes made with
 * setChecked in code also reach the bean, since the listener does not tell them apart from user
 * taps.
 */
package com.renvenix.x431pro.widget.multipage;

import android.widget.CompoundButton;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

/**
 * 通道复选框选中状态事件监听器.
 * <p>Title: CombCheckedListener</p>
 */
final class CombCheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory owner;

    /**
     * 页面对象.
     */
    private final BasicPageCompBean pageBean;

    CombCheckedListener(PageViewFactory owner, BasicPageCompBean pageBean) {
        this.owner = owner;
        this.pageBean = pageBean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        pageBean.setCombChecked(isChecked);
    }
}
