// Stand-in for StickyGridHeaders (com.tonicartos.widget.stickygridheaders, not served by any registry).
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A grid adapter whose items fall into groups, each under a header: items next to each other with
 * the same header id form a group.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	/**
	 * The id of the header of the item at the position.
	 */
	long getHeaderId(int position);

	/**
	 * The header view of the group the item at the position begins.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
