/*
 * Shows fault-code help in a WebView by appending the CRITERIA argument to the fault-code help
 * server URL. The host activity must implement DiagnoseCallback. onAttach casts the activity and
 * reads the arguments, and onActivityCreated registers this fragment with it. The home button
 * stays disabled until onDestroyView.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.WebViewFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.callback.RequestCallback;
import com.renvenix.x431pro.utils.HomePageSettings;

@SuppressLint("HandlerLeak")
public final class FaultCodeHelpFragment extends WebViewFragment implements RequestCallback {
	private DiagnoseCallback callback = null;
	private String criteria = "";
	
	@Override
	public void onWebViewReady(WebView wv) {
		// An absent or empty CRITERIA leaves the page blank; for criteria "P0300" the URL is the
		// server address followed directly by "P0300".
		if (!TextUtils.isEmpty(criteria)) {
			wv.loadUrl(ServerUrl.getUrl(mContext, ServerUrl.FAULT_CODE_HELP) + criteria);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		callback.registerCallback(this);
		setTitle(R.string.faultcode_help);
		super.btnMore.setVisibility(View.INVISIBLE);
		HomePageSettings.setHomeEnabled(mContext, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 判断activity是否实现所设定的接口
		try {
			// A host that is not a DiagnoseCallback fails here with a ClassCastException whose
			// message starts with the activity's toString().
			callback = (DiagnoseCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
		}
		
		Bundle extras = getArguments();
		if (extras != null) {
			criteria = extras.getString("CRITERIA");
		}
	}
	
	@Override
	public void onReset() {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HomePageSettings.setHomeEnabled(mContext, true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截返回键，浏览器页面返回上一页
		if ((keyCode == KeyEvent.KEYCODE_BACK ) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				super.btnMore.setVisibility(View.VISIBLE);
			}
			return false;
		}
	}
}
