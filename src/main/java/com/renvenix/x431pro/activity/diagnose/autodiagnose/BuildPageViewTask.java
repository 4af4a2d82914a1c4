package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Lays a page's modules out once the page view has its size.
 */
final class BuildPageViewTask implements Runnable {
	private final MultiPageFragment fragment;
	private final View pageView;
	private final Integer pageSn;

	BuildPageViewTask(MultiPageFragment fragment, View pageView, Integer pageSn) {
		this.fragment = fragment;
		this.pageView = pageView;
		this.pageSn = pageSn;
	}

	@Override
	public void run() {
		fragment.layoutModules((RelativeLayout) pageView, fragment.pageBeans.get(pageSn));
	}
}
