package com.renvenix.x431pro.widget;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An expandable list shown inside another list: it measures all its rows, so its whole tree shows
 * without scrolling of its own.
 */
public class NestedExpandableListView extends ExpandableListView {
	public NestedExpandableListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expanded);
	}
}
