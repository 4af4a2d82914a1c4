package com.renvenix.x431pro.activity.diagnose.autodiagnose;

/**
 * Reapplies the cached translations to the page once its views are rebuilt.
 */
final class RefreshSpecifiedTask implements Runnable {
	private final MultiPageFragment fragment;

	RefreshSpecifiedTask(MultiPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.mContentView != null) {
			fragment.applyCachedTranslation(fragment.mContentView);
		}
	}
}
