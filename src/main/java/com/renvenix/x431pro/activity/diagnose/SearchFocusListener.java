package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.utils.ActivityNavigator;

/**
 * Hides the soft keyboard when the make search box loses the focus.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
	final DiagnoseCarIconFragment fragment;

	SearchFocusListener(DiagnoseCarIconFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {
			ActivityNavigator.hideInput(view);
		}
	}
}
