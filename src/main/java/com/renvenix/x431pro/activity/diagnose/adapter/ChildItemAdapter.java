/*
 * Adapts a list of string lists to an expandable list: each inner list is a group whose first
 * string is its header and whose remaining strings are its children, so child indexes are shifted
 * by one. Rows are plain TextViews, groups indented 24 dp and children 40 dp, and no child is
 * selectable.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The sub-systems of a test plan row: each list is one sub-system, its first text the group's
 * title and the others its items.
 */
public class ChildItemAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final ArrayList<ArrayList<String>> systems;

	public ChildItemAdapter(Context context, ArrayList<ArrayList<String>> systems) {
		this.context = context;
		this.systems = systems;
	}

	@Override
	public int getGroupCount() {
		return systems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// ["Engine","A","B"] gives 2 children; an empty list gives 0 rather than -1.
		return Math.max(0, systems.get(groupPosition).size() - 1);
	}

	@Override
	public Object getGroup(int groupPosition) {
		ArrayList<String> system = systems.get(groupPosition);
		// An empty inner list shows an empty header.
		return system.isEmpty() ? "" : system.get(0);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child 0 is element 1, skipping the header.
		return systems.get(groupPosition).get(childPosition + 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they change when the lists change.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return textView(convertView, (String) getGroup(groupPosition), 24);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return textView(convertView, (String) getChild(groupPosition, childPosition), 40);
	}

	private TextView textView(View convertView, String text, int indentDp) {
		// Reuses convertView when it is already a TextView.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indentDp, context.getResources().getDisplayMetrics());
		// Left padding is the full indent, the other sides a quarter: 40 dp gives 10 dp top, right
		// and bottom.
		view.setPadding(indent, indent / 4, indent / 4, indent / 4);
		view.setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
