package com.renvenix.x431pro.activity.diagnose.autodiagnose;

/**
 * Reapplies the cached translations to the page once its views are rebuilt or refreshed.
 */
final class RefreshDelayedTask implements Runnable {
	private final MultiPageFragment fragment;

	RefreshDelayedTask(MultiPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mContentView != null) {
			fragment.applyCachedTranslation(fragment.mContentView);
		}
	}
}
