/*
 * Handles a tap on a package row's check box: it applies the adapter's maxCount limit, then brings
 * the item's check flag, the adapter's shared selectedItems and its selection listener into step.
 */
package com.renvenix.easydiag.adapter;

import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.soft.model.SoftOrderItem;

final class PackageCheckBoxClickListener implements View.OnClickListener {
	final SoftOrderItem item;
	final PackageItemAdapter.PackageViewHolder holder;
	final PackageItemAdapter owner;

	PackageCheckBoxClickListener(PackageItemAdapter owner,
				PackageItemAdapter.PackageViewHolder holder, SoftOrderItem item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// A CheckBox flips its own state before click listeners run, so this is the new state;
		// with maxCount 3 and three items selected, checking a fourth is undone with a toast,
		// while unchecking always proceeds.
		final boolean isChecked = holder.checkBox.isChecked();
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
