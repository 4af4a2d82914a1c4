/*
 * Resolves a drawer item click to a HomeIcon through the activity's drawerAdapter by position,
 * then passes that icon's id to onHomeItemClick.
 */
package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.home.HomeIcon;

final class HomeItemClickListener implements AdapterView.OnItemClickListener {
	HomeItemClickListener(HomePageActivity homePageActivity) {
		this.activity = homePageActivity;
	}

	final HomePageActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HomeIcon homeIcon = activity.drawerAdapter
				.getIcon(position);
		activity.onHomeItemClick(homeIcon.id);
	}
};
