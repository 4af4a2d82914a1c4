/*
 * Handles clicks on a test plan row's expand icon by collapsing or expanding one group of the list
 * the row sits in. The action depends on the expanded flag captured when the row was drawn.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

final class GroupToggleListener implements View.OnClickListener {
	final ViewGroup parent;

	final int groupIndex;

	final TestPlanExpandableAdapter adapter;

	final boolean expanded;GroupToggleListener(TestPlanExpandableAdapter paramAdapter, boolean paramExpanded, ViewGroup paramParent, int paramGroupIndex) {
		this.adapter = paramAdapter;
		this.expanded = paramExpanded;
		this.parent = paramParent;
		this.groupIndex = paramGroupIndex;
	}

	public final void onClick(View view) {
		// The parent must be an ExpandableListView, or the cast throws a ClassCastException.
		if(expanded){
			((ExpandableListView)parent).collapseGroup(groupIndex);
		}else{
			((ExpandableListView)parent).expandGroup(groupIndex);
		}
	}
}
