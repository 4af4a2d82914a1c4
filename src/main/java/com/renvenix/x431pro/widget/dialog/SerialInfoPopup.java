/*
 * Focusable popup that shows a message line, plus device and software info views, next to an
 * anchor view. showWithMessage measures the popup and places it below the anchor. It flips the
 * popup above the anchor when it would run past the bottom of the screen. The screen height comes
 * from getScreenHeight, which needs the stored context to be an Activity.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 *
 * 序列号详情显示框
 *
 */
public final class SerialInfoPopup {
    public Context context;
    public PopupWindow popupWindow;
    /**
     * 信息显示区域
     */
    public TextView softInfoView;
    public TextView deviceInfoView;
    private View contentView;
    private TextView messageView;

    /**
     * 序列号信息弹窗<br/>
     * 参数：<br/>
     * Context
     */
    public SerialInfoPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.mine_serial_info_pop, null);

        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        messageView = (TextView) contentView.findViewById(R.id.tv_poptext);
        deviceInfoView = (TextView) contentView.findViewById(R.id.tv_deviceInfo);
        softInfoView = (TextView) contentView.findViewById(R.id.tv_softInfo);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even one with no bitmap, lets outside touches close the popup on
        // older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    public static int getScreenHeight(Context mContext) {
        // The cast fails with a ClassCastException when mContext is not an Activity.
        WindowManager wm = (WindowManager) ((Activity) mContext).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return outMetrics.heightPixels;
    }

    public final void showWithMessage(View view, String msg) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int screenHight = getScreenHeight(context);
        // Zero specs are unspecified MeasureSpecs, which give the popup's natural height before it
        // is shown.
        popupWindow.getContentView().measure(0, 0);
        int popHight = popupWindow.getContentView().getMeasuredHeight();
        int yOffset = 0;
        // Example: screen 1920, anchor top 1700, anchor height 100, popup 200. Since 2000 exceeds
        // 1920, the offset is -300, and the popup sits from 1500 to 1700, just above the anchor.
        if ((location[1] + view.getHeight() + popHight) > screenHight) {
            yOffset = -(view.getHeight() + popHight);
        }

        messageView.setText(context.getResources().getString(R.string.mine_activate_time) + msg);
        popupWindow.showAsDropDown(view, 0, yOffset);
    }

}
