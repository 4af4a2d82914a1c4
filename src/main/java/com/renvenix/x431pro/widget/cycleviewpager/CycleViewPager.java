package com.renvenix.x431pro.widget.cycleviewpager;

/**
 * The cycling picture banner of the home page. To be filled: the banner view; for now it names the
 * listener its pages report clicks to.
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
