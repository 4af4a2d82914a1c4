/*
 * Keeps the cart screen in step with row selection: after each change the select-all box is
 * checked exactly when every row is selected, then ShopCarActivity recomputes its totals.
 */
package com.renvenix.easydiag.activity;

import com.renvenix.easydiag.adapter.SoftwareListAdapter;

final class CartChangeListener implements SoftwareListAdapter.OnSelectionChangedListener {
 
    final ShopCarActivity activity;

    CartChangeListener(ShopCarActivity activity) {
        this.activity=activity; 
    }

    @Override
    public final void onSelectionChanged() {
        if (activity.adapter.selectedItems.size() == activity.adapter.getCount()) {
            activity.selectAllBox.setChecked(true);
        } else {
            activity.selectAllBox.setChecked(false);
        }
        activity.updateTotals();
    }
}
