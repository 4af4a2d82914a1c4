/*
 * Selection-change listener for the package item adapter of SeleteSofActivity; on each change it
 * reads the adapter's selected-item count and row count and takes no further action.
 */
package com.renvenix.easydiag.activity;

import com.renvenix.easydiag.adapter.PackageItemAdapter;

final class SelectChangeListener  implements PackageItemAdapter.OnSelectionChangedListener {
 
    final SeleteSofActivity activity;
 
    SelectChangeListener(SeleteSofActivity seleteSofActivity) {
        this.activity=seleteSofActivity; 
    }

    @Override
    public final void onSelectionChanged() {
        activity.softAdapter.selectedItems.size();
        activity.softAdapter.getCount();
    }
}
