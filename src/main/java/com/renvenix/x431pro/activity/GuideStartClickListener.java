/*
 * On click, starts MainActivity from the guide screen and finishes the guide, so Back from
 * MainActivity does not return to it.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

final class GuideStartClickListener implements View.OnClickListener {
	GuideStartClickListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	final GuideActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
