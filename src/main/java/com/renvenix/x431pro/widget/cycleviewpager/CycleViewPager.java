package com.renvenix.x431pro.widget.cycleviewpager;

/**
 * Names the listener a cycling picture banner reports its clicks to (HomePageActivity keeps one).
 * The home page's layout shows no banner, so no banner view is built here.
 */
public final class CycleViewPager {
	private CycleViewPager() {
	}

	/**
	 * Told when a banner picture is clicked.
	 */
	public interface ImageCycleListener {
		/**
		 * The picture at the position was clicked.
		 */
		void onImageClick(int position, android.view.View imageView);
	}
}
