/*
 * Turns the seek bar's 0 to 100 progress back into a raw slider value, stores it in the page bean
 * and shows it scaled in the value label. Only progress changes are acted on; the start and stop
 * of a drag do nothing.
 */
package com.renvenix.x431pro.widget.multipage;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

/**
 * 滑动条监听器.
 * <p>Title: SliderSeekListener</p>
 */
final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory owner;

    /**
     * 页面对象.
     */
    private final BasicPageCompBean pageBean;

    /**
     * 滑动条值展示控件.
     */
    private final TextView valueText;

    SliderSeekListener(PageViewFactory owner, BasicPageCompBean pageBean, TextView valueText) {
        this.owner = owner;
        this.pageBean = pageBean;
        this.valueText = valueText;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This inverts the bar mapping with integer truncation: min 10, max 60 and progress 35
        // give 10 + 50*35/100 = 27.
        int sliderValue = pageBean.getSliderMin() + (pageBean.getSliderMax() - pageBean.getSliderMin()) * progress / 100;

        // Progress changes set from code are written back too, since fromUser is not checked.
        pageBean.setSliderValue(sliderValue);

        // 滑动条当前值
        valueText.setText((double) sliderValue / (double) pageBean.getSliderTimes() + "");

    }
}
