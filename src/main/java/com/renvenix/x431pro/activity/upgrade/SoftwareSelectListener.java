/*
 * Click handler for the selector list. Picking an entry other than the one shown switches the
 * activity to that serial, empties the software list and starts request 2101 under a loading
 * dialog.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class SoftwareSelectListener implements AdapterView.OnItemClickListener {
    final UpgradeActivity upgradeActivity;
    final List items;

    SoftwareSelectListener(UpgradeActivity upgradeActivity, List list) {
        this.upgradeActivity = upgradeActivity;
        this.items = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            String str;
            // A negative position is skipped.
            if (i >= 0) {
                str = (String) this.items.get(i);
                // Clicking the entry already shown in the selector does nothing, so no reload
                // starts.
                if (!str.equals(this.upgradeActivity.selectorView.getText().toString())) {
                    this.upgradeActivity.selectSerial(str);
                    this.upgradeActivity.clearList();
                    this.upgradeActivity.adapter.setList(null);
                    this.upgradeActivity.adapter.notifyDataSetChanged();
                    LoadingDialog.show(this.upgradeActivity.mContext, this.upgradeActivity.mContext.getString(R.string.refresh_txt));
                    this.upgradeActivity.request(2101);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
