/*
 * Click listener that opens HistoryFragment2 through the owning OneKeyFeedbackFragment with no
 * arguments, the same screen the History bottom button opens.
 */
package com.renvenix.x431pro.activity.setting;

import android.view.View;

/**  历史按钮点击  */
final class HistoryButtonListener implements View.OnClickListener {
	final OneKeyFeedbackFragment parent;
	HistoryButtonListener(OneKeyFeedbackFragment keyFeedbackFragment) {
		parent = keyFeedbackFragment;
	}
	@Override
	public final void onClick(View v) {
		parent.startOldFragment(null, HistoryFragment2.class);
	}
}
