/*
 * Chrome client that reports each load-progress change to the fragment's progressHandler as
 * message what 2, carrying the value as an Integer, so the bar updates on the handler's thread.
 */
package com.renvenix.x431pro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
	WebProgressClient(WebViewFragment webViewFragment) {
		this.host = webViewFragment;
	}

	final WebViewFragment host;

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		host.progressHandler.obtainMessage(2, Integer.valueOf(newProgress))
				.sendToTarget();
	}
}
