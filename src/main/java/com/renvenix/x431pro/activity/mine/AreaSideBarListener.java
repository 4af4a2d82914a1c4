/*
 * Scrolls the province list of AreaListFragment3 to the first row for the letter touched on the
 * side bar.
 */
package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.widget.sortlistview.SideBar;

final class AreaSideBarListener implements SideBar.OnTouchingLetterChangedListener {
	final AreaListFragment3 areaFragment;
	
	AreaSideBarListener(AreaListFragment3 value){
		areaFragment = value;
	}

	@Override
	public final void onTouchingLetterChanged(String s) {
		if (areaFragment.adapter != null) {
		    // Only the first character of s is used, so s must be non-empty; -1 means no row has
		    // that letter, and the list stays where it is.
		    int position = areaFragment.adapter.getPositionForSection(s.charAt(0));
		    if (position != -1) {
		    	areaFragment.areaListView.setSelection(position);
		    }
		}
	}

}
