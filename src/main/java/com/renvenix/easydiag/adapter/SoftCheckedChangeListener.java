/*
 * Mirrors a shopping-cart check box's state into the item's flag and SoftwareListAdapter's
 * selectedItems, then notifies the adapter's selection listener if one is set.
 */
package com.renvenix.easydiag.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.utils.db.ShoppingCar;

final class SoftCheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final ShoppingCar item;
	final SoftwareListAdapter owner;

	SoftCheckedChangeListener(SoftwareListAdapter softwareListAdapter,
			ShoppingCar bean) {
		this.owner = softwareListAdapter;
		this.item = bean;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		item.setIsCheck(isChecked);
		owner.notifyDataSetChanged();
		if (isChecked) {
			// The contains check prevents duplicates, because this runs on every state change,
			// including changes made by setChecked in getView.
			if (!owner.selectedItems.contains(item)) {
				owner.selectedItems.add(item);
			}
		} else {
			owner.selectedItems.remove(item);
		}

		if (owner.selectionListener != null) {
			owner.selectionListener.onSelectionChanged();
		}
	}
}
