/*
 * Click listener set on the data stream drawer title; it keeps its fragment, but its onClick does
 * nothing.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.view.View;

/**
 * 数据流抽屉标题的点击监听器
 * 
 */
final class DrawerTitleClickListener implements View.OnClickListener {
	final DataStreamDrawerFragment fragment;

	DrawerTitleClickListener(DataStreamDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
