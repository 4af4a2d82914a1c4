/*
 * Handles a tap anywhere on a package row by toggling its check box, then applies the same
 * maxCount rule and selection updates as PackageCheckBoxClickListener.
 */
package com.renvenix.easydiag.adapter;

import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftOrderItem;

final class PackageRowClickListener implements View.OnClickListener {
	final SoftOrderItem item;
	final PackageItemAdapter.PackageViewHolder holder;
	final PackageItemAdapter owner;

	PackageRowClickListener(PackageItemAdapter owner,
			PackageItemAdapter.PackageViewHolder holder, SoftOrderItem item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// toggle changes the state without firing the box's own click listener, so the selection
		// is updated once, here; at the limit the toggle is reverted with setChecked(false) and
		// nothing else changes.
		holder.checkBox.toggle();
		boolean isChecked = holder.checkBox.isChecked();
		if (owner.selectedItems.size() == owner.maxCount && isChecked) {
			holder.checkBox.setChecked(false);
			ToastUtils.show(owner.context,
					String.format(owner.context.getString(R.string.selete_max_num), owner.maxCount + ""));
			return;
		}

		item.setIsCheck(isChecked);
		if (isChecked) {
			owner.selectedItems.add(item);
		} else {
			owner.selectedItems.remove(item);
		}
		if (owner.selectionListener != null) {
			owner.selectionListener.onSelectionChanged();
		}
	}
}
