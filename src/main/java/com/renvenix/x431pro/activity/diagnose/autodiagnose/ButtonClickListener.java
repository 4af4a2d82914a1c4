/*
 * Turns state changes in HtmlDataFragment's dynamic button group into a four-byte control packet
 * sent through the fragment's diagnoseCallback. A press first resets the whole group and sends
 * direction 0; any other state sends direction 1.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;

final class ButtonClickListener implements DynamicButtonGroup.OnGroupStateChangedListener {
    final HtmlDataFragment owner;

    ButtonClickListener(HtmlDataFragment htmlDataFragment) {
        owner = htmlDataFragment;
    }

    /**
     * 实现GroupStateChanged监听函数，当按钮组中的任何一个按钮状态改变时回调
     *
     * @param id    所改变的状态的按钮的ID
     * @param state 按钮的当前状态
     */
    @Override
    public void onButtonStateChanged(int id, int state) {
        int direct;

        if (state == 1) {//当前按键被按下
            if (owner.buttonGroup != null) {//按键组不为空
                owner.buttonGroup.reset();//重置按键组
            }
            direct = 0;
        } else {
            direct = 1;
        }

        // 发送摇杆
        byte[] paramParcel = new byte[4];
        int i = 0;
        // The packet is marker 1, the ID's high byte, its low byte, then the direction, so only
        // the low 16 bits of the ID are sent. For example, ID 0x0102 pressed gives {1, 1, 2, 0}.
        paramParcel[i++] = 1;
        paramParcel[i++] = (byte) ((id >> 8) & 0xFF);
        paramParcel[i++] = (byte) (id & 0xFF);
        paramParcel[i++] = (byte) (direct & 0xFF);
        owner.diagnoseCallback.sendControlData(Integer.parseInt("84"), paramParcel);
    }
}
