/*
 * Scrolls the country list to the first entry for the letter touched on the side bar.
 */
package com.renvenix.x431pro.activity.login;

import com.renvenix.x431pro.widget.sortlistview.SideBar;

/**
 * 国家选择侧边栏监听器，负责字母点击事件
 */
final class CountrySideBarListener implements SideBar.OnTouchingLetterChangedListener {

	final CountrySelectActivity activity;
	CountrySideBarListener(CountrySelectActivity this$0) {
		activity = this$0;
	}

	public final void onTouchingLetterChanged(String s) {
		// Touches that arrive before the adapter is set are ignored.
		if(null == activity.sortAdapter)
			return;
		// Only the first character is used; -1 means there is no section for it, so the list stays
		// where it is.
		int position = activity.sortAdapter.getPositionForSection(s.charAt(0));
		if (position != -1)
			activity.countryListView.setSelection(position);
	}
}
