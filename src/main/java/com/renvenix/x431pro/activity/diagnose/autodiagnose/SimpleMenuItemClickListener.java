/*
 * Sends a tapped SimpleMenuFragment item to the model in the same forms as MenuItemClickListener,
 * but with no fast-click filter and no lastMenuIndex reset. It stores the position and clears
 * ready for a second via SimpleMenuItemUnlockThread, then picks the feedback by menu type and
 * diagnose status.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.FeedbackUtil;

final class SimpleMenuItemClickListener implements AdapterView.OnItemClickListener {
    final SimpleMenuFragment menuListFragment;

    SimpleMenuItemClickListener(SimpleMenuFragment simpleMenuFragment) {
        this.menuListFragment = simpleMenuFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.menuListFragment.selectedIndex = position;
        this.menuListFragment.model.getDiagnoseInfo().setMenuSelectIndex(this.menuListFragment.selectedIndex);
        this.menuListFragment.ready = false;
        new SimpleMenuItemUnlockThread(this).start();
        // Types "330" and "340" skip prepareMenuSelection and send code "78" with "0" plus
        // position and firstItemForDiag through intToTwoHexString.
        if (this.menuListFragment.menuType.equals("330") || this.menuListFragment.menuType.equals("340")) {
            this.menuListFragment.model.sendFeedback("78", "0" + ByteHexHelper.intToTwoHexString(position) + ByteHexHelper.intToTwoHexString(this.menuListFragment.firstItemForDiag), 3);
            return;
        }
        this.menuListFragment.model.prepareMenuSelection();
        // Status below 2 sends the decimal position with mode 17; higher statuses send both values
        // through intToHexBytes with mode 3.
        if (this.menuListFragment.model.getDiagnoseInfo().getDiagnoseStatue() < 2) {
            this.menuListFragment.model.sendFeedback(FeedbackUtil.getMenuListType(), String.valueOf(position), 17);
        } else {
            this.menuListFragment.model.sendFeedback(FeedbackUtil.getMenuListType(), ByteHexHelper.intToHexBytes(String.valueOf(position)) + ByteHexHelper.intToHexBytes(String.valueOf(this.menuListFragment.firstItemForDiag)), 3);
        }
    }
}
