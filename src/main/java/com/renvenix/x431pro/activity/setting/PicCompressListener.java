package com.renvenix.x431pro.activity.setting;

import com.renvenix.easydiag.views.compress.ImageCompressor;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;

import java.io.File;

/**
 * A photo for the question was compressed: it joins the pictures and the grid is redrawn.
 */
final class PicCompressListener implements ImageCompressor.CompressListener {
	final QueFeedBackActivity activity;

	PicCompressListener(QueFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(File file) {
		activity.picPaths.add(file.getAbsolutePath());
		activity.refreshPicViews();
	}

	@Override
	public final void onError(Throwable error) {
		ToastUtils.showToast(activity, R.string.feedback_pic_failed);
	}
}
