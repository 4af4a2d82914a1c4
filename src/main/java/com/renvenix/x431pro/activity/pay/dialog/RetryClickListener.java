/*
 * Sends a retry click to the dialog's onCancel, just as the cancel listener does, so the
 * subclass's cancel logic handles it.
 */
package com.renvenix.x431pro.activity.pay.dialog;

import android.view.View;

/**
 * 重试按钮监听.
 * <p>Title: RetryClickListener.java</p>
 */

public final class RetryClickListener implements View.OnClickListener {

	final PayDialog dialog;

	public RetryClickListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.onCancel();		
	}

}
