/*
 * Base fragment that hosts a WebView and drives a progress bar from its loading events.
 * onActivityCreated finds both views in the activity, installs WebPageClient and
 * WebProgressClient, and sets zoom, wide-viewport and JavaScript options. Only then does it hand
 * the WebView to the subclass through onWebViewReady. Page start posts what 0, and page finish and
 * errors post 1; progress changes post 2, so every change to the bar goes through ProgressHandler.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvenix.x431.DiagunIV.R;

@SuppressLint("HandlerLeak")
public abstract class WebViewFragment extends BaseFragment {

	/**
	 * Null until onActivityCreated runs.
	 */
	public WebView webView;

	private WebSettings webSettings;

	private WebPageClient webClient;

	ProgressBar progressBar = null;

	final class WebPageClient extends WebViewClient {

		@Override
		public final void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressHandler.obtainMessage(1).sendToTarget();
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressHandler.obtainMessage(0).sendToTarget();
		}

		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request,
				WebResourceError error) {
			super.onReceivedError(view, request, error);
			// The hide message is posted before the subclass hook onLoadError, which does nothing
			// unless overridden.
			progressHandler.obtainMessage(1).sendToTarget();
			onLoadError();
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// passThrough returns its argument unchanged, so URL loading follows the default
			// WebViewClient decision.
			return passThrough(super.shouldOverrideUrlLoading(view, url));
		}

	}

	/**
	 * Created along with the fragment, so the Handler binds to the Looper of the thread that
	 * constructs it.
	 */
	public final Handler progressHandler = new ProgressHandler(this);

	public void onLoadError() {
	}

	public abstract void onWebViewReady(WebView webView);

	public static boolean passThrough(boolean pass) {
		return pass;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		webClient = new WebPageClient();
		// Both views are looked up through the activity's view tree; if either id is absent, the
		// calls below throw NullPointerException.
		webView = (WebView) getActivity().findViewById(R.id.webview);
		progressBar = (ProgressBar) getActivity().findViewById(
				R.id.webview_progressbar);
		// 100 matches the 0 to 100 range in which WebChromeClient reports progress.
		progressBar.setMax(100);
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(new WebProgressClient(this));
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true); // 支持缩放
		webSettings.setJavaScriptEnabled(true);
		onWebViewReady(webView);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_websearch,
				container, false);
		return rootView;
	}

}
