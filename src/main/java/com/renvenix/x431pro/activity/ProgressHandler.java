/*
 * Applies progress-bar updates for a WebViewFragment on this handler's thread: what 0 shows the
 * bar, 1 hides it, and 2 sets the progress from an Integer in obj.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ProgressHandler extends Handler {
	ProgressHandler(WebViewFragment webViewFragment) {
		this.host = webViewFragment;
	}

	final WebViewFragment host;

	@Override
	public final void handleMessage(Message msg) {
		// progressBar is assigned in the fragment's onActivityCreated, so a message handled before
		// that throws NullPointerException.
		switch (msg.what) {
			case 0: // 开始
				host.progressBar.setVisibility(View.VISIBLE);
				break;
			case 1: // 结束
				host.progressBar.setVisibility(View.GONE);
				break;
			case 2: // 更新
				host.progressBar.setProgress((Integer) msg.obj);
				break;
			default:
				super.handleMessage(msg);
				break;
		}
	}
};
