package com.renvenix.x431pro.activity.setting;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Submit on the question form: with a title and content, uploads the pictures one by one
 * (request 2000) and then sends the form (request 1000); without pictures the form goes at once.
 */
final class SubmitClickListener implements View.OnClickListener {
	final QueFeedBackActivity activity;

	SubmitClickListener(QueFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(activity.titleEdit.getText().toString().trim())
				|| TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
			ToastUtils.showToast(activity, R.string.feedback_fill_title_content);
			return;
		}
		activity.uploadedIds = "";
		activity.uploadIndex = 0;
		LoadingDialog.show(activity);
		activity.request(activity.picPaths.isEmpty() ? 1000 : 2000);
	}
}
