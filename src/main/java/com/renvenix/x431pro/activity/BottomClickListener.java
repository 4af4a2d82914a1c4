/*
 * Forwards a click to the fragment's onBottomClick, passing the view's tag, which must be an
 * Integer.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BottomClickListener implements View.OnClickListener {
	BottomClickListener(BaseFragment baseFragment) {
		this.host = baseFragment;
	}

	final BaseFragment host;

	@Override
	public final void onClick(View v) {
		Integer id = (Integer) v.getTag();
		host.onBottomClick(id);
	}
}
