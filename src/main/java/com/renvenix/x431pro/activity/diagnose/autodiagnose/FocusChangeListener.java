package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.view.View;

/**
 * Shows the page's keyboard view while one of its input fields has the focus.
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
	private final MultiPageFragment fragment;

	FocusChangeListener(MultiPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (fragment.keyboardView != null) {
			fragment.keyboardView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		}
	}
}
