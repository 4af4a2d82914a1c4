/*
 * Handles a tap on a software row by toggling its check box, then applies the same limit and
 * selection updates as SoftCheckBoxClickListener.
 */
package com.renvenix.easydiag.adapter;

import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftInfo;

final class SoftRowClickListener implements View.OnClickListener {
    final SoftInfo item;
    final SoftItemAdapter.SoftItemViewHolder holder;
    final SoftItemAdapter owner;

    SoftRowClickListener(SoftItemAdapter owner, SoftItemAdapter.SoftItemViewHolder holder, SoftInfo item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // toggle fires no click listener, so the selection changes only here; at the limit a new
        // check is reverted with setChecked(false) and a toast.
        holder.checkBox.toggle();
        boolean isChecked = holder.checkBox.isChecked();
        if (owner.selectedItems.size() == owner.maxCount && isChecked) {
            holder.checkBox.setChecked(false);
            ToastUtils.show(owner.context, String.format(owner.context.getString(R.string.selete_max_num), owner.maxCount + ""));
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
