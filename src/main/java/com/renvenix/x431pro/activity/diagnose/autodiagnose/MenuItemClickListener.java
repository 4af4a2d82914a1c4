/*
 * Handles a tap on a grid menu item. It drops fast repeated taps before touching any state, then
 * records the position and blocks key input for a second through MenuItemUnlockThread. It then
 * sends the choice to the model as feedback whose code and payload depend on the menu type and the
 * diagnose status.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.utils.ClickFilter;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuGridFragment menuFragment;

    MenuItemClickListener(MenuGridFragment menuGridFragment) {
        this.menuFragment = menuGridFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        this.menuFragment.selectedIndex = position;
        // A different item than AppConfig.lastMenuIndex resets that value to -2; tapping the same
        // item leaves it unchanged.
        if (this.menuFragment.selectedIndex != AppConfig.lastMenuIndex) {
            AppConfig.lastMenuIndex = -2;
        }
        this.menuFragment.model.getDiagnoseInfo().setMenuSelectIndex(this.menuFragment.selectedIndex);
        // ready is cleared before the thread starts, so keys are ignored until the thread sets it
        // back after 1000 ms.
        this.menuFragment.ready = false;
        new MenuItemUnlockThread(this).start();
        if (this.menuFragment.menuType.equals("330") || this.menuFragment.menuType.equals("340")) {
            // Types "330" and "340" skip prepareMenuSelection and send code "78": a "0" followed
            // by position and firstItemForDiag, each through intToTwoHexString.
            this.menuFragment.model.sendFeedback("78", "0" + ByteHexHelper.intToTwoHexString(position) + ByteHexHelper.intToTwoHexString(this.menuFragment.firstItemForDiag), 3);
            return;
        }
        this.menuFragment.model.prepareMenuSelection();
        // Below status 2 the plain decimal position goes out with mode 17; otherwise position and
        // firstItemForDiag are each converted by intToHexBytes and sent with mode 3.
        if (this.menuFragment.model.getDiagnoseInfo().getDiagnoseStatue() < 2) {
            this.menuFragment.model.sendFeedback(FeedbackUtil.getMenuListType(), String.valueOf(position), 17);
        } else {
            this.menuFragment.model.sendFeedback(FeedbackUtil.getMenuListType(), ByteHexHelper.intToHexBytes(String.valueOf(position)) + ByteHexHelper.intToHexBytes(String.valueOf(this.menuFragment.firstItemForDiag)), 3);
        }
    }
}
