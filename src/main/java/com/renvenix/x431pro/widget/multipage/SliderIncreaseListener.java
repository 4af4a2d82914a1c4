/*
 * Raises a page slider by one step on each tap of its plus button. The new raw value is stored in
 * the page bean first, and the seek bar position and value label are then derived from it.
 */
package com.renvenix.x431pro.widget.multipage;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

/**
 * 滑动条加点击事件监听器.
 * <p>Title: SliderIncreaseListener</p>
 */
final class SliderIncreaseListener implements View.OnClickListener {

    /**
     * 父类对象.
     */
    private final PageViewFactory owner;

    /**
     * 页面对象.
     */
    private final BasicPageCompBean pageBean;

    /**
     * 滑动条对象.
     */
    private final SeekBar seekBar;

    /**
     * 滑动条值展示控件.
     */
    private final TextView valueText;

    SliderIncreaseListener(PageViewFactory owner, BasicPageCompBean pageBean, SeekBar seekBar, TextView valueText) {
        this.owner = owner;
        this.pageBean = pageBean;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    @Override
    public void onClick(View v) {
        int sliderCurrentValue = pageBean.getSliderValue() + pageBean.getSliderStep();

        // The value never exceeds the maximum: with max 50, step 5 and value 48, the result 53
        // becomes 50.
        if (sliderCurrentValue > pageBean.getSliderMax()) {
            sliderCurrentValue = pageBean.getSliderMax();
        }

        pageBean.setSliderValue(sliderCurrentValue);

        // Equal min and max would divide by zero, so in that case the bar keeps its current
        // position.
        if (pageBean.getSliderMax() - pageBean.getSliderMin() != 0) {
            // Maps the value onto the bar's 0 to 100 scale with integer division: min 0, max 50
            // and value 50 give 100.
            seekBar.setProgress((pageBean.getSliderValue() - pageBean.getSliderMin()) * 100 / (pageBean.getSliderMax() - pageBean.getSliderMin()));
        }

        // The label shows the raw value divided by the slider times, e.g. 50 with times 10 shows
        // 5.0.
        valueText.setText((double) sliderCurrentValue / (double) pageBean.getSliderTimes() + "");
    }
}
