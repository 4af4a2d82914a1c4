package com.renvenix.x431pro.activity.setting;

import com.renvenix.easydiag.views.compress.ImageCompressor;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;

/**
 * The photo could not be kept because storage may not be written: says so.
 */
final class PicPermissionDeniedListener implements ImageCompressor.DeniedListener {
	final QueFeedBackActivity activity;

	PicPermissionDeniedListener(QueFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDenied() {
		ToastUtils.showToast(activity, R.string.feedback_pic_permission_denied);
	}
}
