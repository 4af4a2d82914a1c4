package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.widget.cycleviewpager.CycleViewPager;

/**
 * Banner clicks of the home page. The home page layout shows no banner, so no click arrives and
 * none changes anything.
 */
final class CycleImageListener implements CycleViewPager.ImageCycleListener {
	final HomePageActivity activity;

	CycleImageListener(HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageClick(int position, View imageView) {
	}
}
