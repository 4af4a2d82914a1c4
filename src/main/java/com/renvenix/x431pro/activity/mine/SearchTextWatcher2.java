/*
 * Forwards each change in the area search box to AreaListFragment2.filterData as lowercased text,
 * passing null text on as "".
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2 implements TextWatcher {
    final AreaListFragment2 fragment;

    SearchTextWatcher2(AreaListFragment2 areaListFragment2) {
        fragment = areaListFragment2;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Filtering happens here, so every keystroke filters and sorts the list again.
     */
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String obj;
        if (charSequence == null) {
            obj = "";
        } else {
            // Lowercasing lets the text match the lowercase pinyin prefix in filterData.
            obj = charSequence.toString().toLowerCase();
        }
        AreaListFragment2.filterData(fragment, obj);
    }
}
