package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**
 * The disclaimer's return link: goes back to the page before it.
 */
final class ReturnClickListener implements View.OnClickListener {
	final DisclaimerFragment fragment;

	ReturnClickListener(DisclaimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().onBackPressed();
		}
	}
}
