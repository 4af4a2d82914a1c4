/*
 * Back-arrow click handler for BaseFragment's title bar; it does not use its stored fragment and
 * clears the whole ActivityStack through BaseFragment.releaseResources.
 */
package com.renvenix.easydiag.base;

import android.view.View;

final class FragmentBackListener implements View.OnClickListener {
	final BaseFragment fragment;

	FragmentBackListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		BaseFragment.releaseResources();
	}
}
