/*
 * Handles a tap on a software row's check box: it applies SoftItemAdapter's maxCount and keeps the
 * item's isCheck field and the adapter's selectedItems in step. Unlike the package listeners, it
 * notifies no callback.
 */
package com.renvenix.easydiag.adapter;

import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftInfo;

final class SoftCheckBoxClickListener implements View.OnClickListener {
    final SoftInfo item;
    final SoftItemAdapter.SoftItemViewHolder holder;
    final SoftItemAdapter owner;

    SoftCheckBoxClickListener(SoftItemAdapter owner,
                              SoftItemAdapter.SoftItemViewHolder holder, SoftInfo item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The box has already flipped when this runs; at the limit a new check is undone with a
        // toast, while unchecking is always allowed.
        final boolean isChecked = holder.checkBox.isChecked();
        if (owner.selectedItems.size() == owner.maxCount && isChecked) {
            holder.checkBox.setChecked(false);
            ToastUtils.show(owner.context,
                    String.format(owner.context.getString(R.string.selete_max_num), owner.maxCount + ""));
            return;
        }
        item.isCheck = isChecked;
        if (isChecked) {
            owner.selectedItems.add(item);
        } else {
            owner.selectedItems.remove(item);
        }
    }
}
