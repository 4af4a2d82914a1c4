/*
 * Filters the fragment's sorted city list as the user types and hands the result to the adapter.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SearchTextWatcher implements TextWatcher {
    final AreaListFragment fragment;

    SearchTextWatcher(AreaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private List<SortModel> filterModels;

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String filterString = s == null ? "" : s.toString().toLowerCase();
        // Typing does nothing until the fragment has loaded and sorted its list.
        if (fragment.sortedAreas == null) {
            return;
        }
        filterModels = new ArrayList<SortModel>();
        // 遍历原始数据集合，筛选
        if (TextUtils.isEmpty(filterString)) {
            // An empty query shows the full list, the same list object the fragment holds.
            filterModels = fragment.sortedAreas;
        } else {
            filterModels.clear();
            for (SortModel sortModel : fragment.sortedAreas) {
                String name = sortModel.name;
                // A name matches if it contains the lowercased query or if its lowercased pinyin
                // starts with the query, so "bei" matches a name whose pinyin is "beijing".
                if (name.indexOf(filterString.toString()) != -1
                        || fragment.characterParser.toPinyin(name).toLowerCase().startsWith(filterString.toString())) {
                    filterModels.add(sortModel);
                }
            }
        }
        // Keeps the filtered rows in the same pinyin order as the full list.
        if (filterModels != null && filterModels.size() > 0) {
            Collections.sort(filterModels, fragment.pinyinComparator);
        }
        if (fragment.adapter != null) {
            fragment.adapter.updateList(filterModels);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
