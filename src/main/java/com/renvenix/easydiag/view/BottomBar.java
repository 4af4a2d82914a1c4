package com.renvenix.easydiag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of tabs at the bottom of the main screen. The first tab added starts selected; tapping
 * another tab selects it and tells the listener which tab was left.
 */
public class BottomBar extends LinearLayout {
	private final List<BottomBarTab> tabs = new ArrayList<>();
	private OnTabSelectedListener listener;
	private int currentPosition;

	/**
	 * Told when the selected tab changes.
	 */
	public interface OnTabSelectedListener {
		void onTabSelected(int position, int prePosition);
	}

	public BottomBar(Context context) {
		this(context, null);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Adds a tab at the end of the row, sharing the width equally with the others.
	 */
	public BottomBar addItem(final BottomBarTab tab) {
		final int position = tabs.size();
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(position);
			}
		});
		tab.setSelected(position == currentPosition);
		tabs.add(tab);
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		return this;
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	private void select(int position) {
		if (position == currentPosition) {
			return;
		}
		int prePosition = currentPosition;
		tabs.get(prePosition).setSelected(false);
		tabs.get(position).setSelected(true);
		currentPosition = position;
		if (listener != null) {
			listener.onTabSelected(position, prePosition);
		}
	}
}
