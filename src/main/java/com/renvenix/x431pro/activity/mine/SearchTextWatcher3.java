/*
 * Filters the province rows of AreaListFragment3 as the search text changes and pushes the result
 * to its adapter; it does nothing until the fragment has sorted rows.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renvenix.x431pro.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SearchTextWatcher3 implements TextWatcher {
	private final AreaListFragment3 fragment;
	
	SearchTextWatcher3(AreaListFragment3 value){
		fragment = value;
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// The filter is lowercased. An empty filter reuses the full sorted list; any other filter
		// keeps a row when its name contains the filter or its lowercased pinyin starts with it,
		// so filter gu keeps a row whose pinyin is guangdong.
		String filterStr = arg0 == null ? "" : arg0.toString().toLowerCase();
	    if (fragment.sortedModels == null) {
			return;
		}
	    List<SortModel> filterModels = new ArrayList<SortModel>();
	    if (TextUtils.isEmpty(filterStr)) {
	        filterModels = fragment.sortedModels;
	    } else {
	    	filterModels.clear();
	        // match either the name itself or the start of its pinyin
	        for (SortModel model : fragment.sortedModels) {
	            String name = model.name;
	            // toPinyin is non-empty for every row here, because buildSortModels dropped names
	            // without pinyin.
	            if (name.indexOf(filterStr.toString()) != -1 || fragment.characterParser.toPinyin(name).toLowerCase()
	                    .startsWith(filterStr.toString())) {
	            	filterModels.add(model);
	            }
	        }
	    }
	    if (filterModels != null && filterModels.size() > 0) {
	        Collections.sort(filterModels, fragment.pinyinComparator);
	    }
	    if( fragment.adapter != null){
	    	// When nothing matches, an empty list is still passed to updateList.
	    	fragment.adapter.updateList(filterModels);
	    }
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
		
	}

}
