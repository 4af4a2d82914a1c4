/*
 * Non-cancelable dialog whose bottom row holds one button per BasicButtonBean, with the title and
 * message set through CustomDialog. Each button gets its list index as its view id and a
 * ButtonClickListener. That listener reports the index through the public listener field and
 * closes the dialog, so listener must be set before a click for the choice to be received.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

import java.util.ArrayList;

/**
 * 显示给定信息的提示框，每次弹出的提示框按钮数量可能都不尽相同
 *
 */
public final class ButtonListDialog extends CustomDialog {
    public DiagnoseCallback listener = null;
    private LinearLayout buttonContainer;

    /**
     * 提示框初始化函数 <br/>
     * 注意在构函函数中初始化提示框中按钮信息，ID，显示文字等<br/>
     * 参数：<br/>
     * Context 上下文对象<br/>
     * 标题文字, 提示信息文字, 按钮信息列表
     */
    public ButtonListDialog(Context context, String title, String content, ArrayList<BasicButtonBean> buttonList) {
        super(context);
        setTitleText(title);// 标题
        setMessage(content);// 提示信息
        this.setCancelable(false);
        // 按钮可用的总宽度
        int linearWidth = context.getResources().getDisplayMetrics().widthPixels - 100;
        int count = buttonList.size();
        buttonContainer = (LinearLayout) findViewById(R.id.linearlayout_bottom_btn);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 添加按钮
        for (int i = 0; i < count; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_button_dialog_custom_btn, null);
            Button btn = (Button) v.findViewById(R.id.tv_title);
            btn.setId(i);
            btn.setGravity(Gravity.CENTER);
            btn.setLayoutParams(lp);
            btn.setWidth(linearWidth / count);
            btn.setSingleLine(true);
            btn.setAllCaps(true);
            // Appending "" turns a null title into the text "null" rather than failing.
            btn.setText(buttonList.get(i).getTitle() + "");// 显示文字名称
            btn.setOnClickListener(new ButtonClickListener(this));
            buttonContainer.addView(v);
        }
    }

    /**
     * 被父类调用，本提示框没有自定义布局
     */
    @Override
    public final View getContentView() {
        return null;
    }

}
