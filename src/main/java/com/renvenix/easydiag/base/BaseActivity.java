/*
 * Base screen that puts each layout under a shared title bar, keeps itself on ActivityStack for
 * its lifetime, and sends network work through NetworkManager. onCreate applies the locale, pushes
 * the activity and fetches the network manager, and onDestroy pops it again. setContentView
 * inflates activity_base_layout, inserts the page view at child index 1 and styles the bar, unless
 * a subclass makes shouldShowTitleBar return false. requestData passes this object to
 * NetworkManager as its callback, so subclasses supply doInBackground and onSuccess, while
 * onFailure turns three status codes into toasts.
 */
package com.renvenix.easydiag.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.easydiag.view.TitleBar;
import com.renvenix.framework.cache.ActivityStack;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.common.ReconnectReceiver;

/**
 *  activity base class
 */
public class BaseActivity extends me.yokeyword.fragmentation.SupportActivity implements
		View.OnClickListener, NetworkCallback {
	/**
	 * network handler
	 */
	private NetworkManager networkHandler;

	public Context context;

	public TitleBar titleBar;
	
	private LinearLayout contentLayout;

	/** Shows the connector's reconnect prompt while this screen is in front. */
	private final BroadcastReceiver reconnectReceiver = new ReconnectReceiver(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The language picked in the settings, on every screen.
		LocaleUtils.applyLocale(this);
		super.onCreate(savedInstanceState);
		// Pushed after super.onCreate and popped in onDestroy, so ActivityStack holds this
		// activity from creation to destruction.
		ActivityStack.init();
		ActivityStack.push(this);
		
		// Fetched only here, so requestData works only after onCreate has run.
		networkHandler = NetworkManager.getInstance(this);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so the receiver is active only while
		// the screen is in front.
		registerReceiver(reconnectReceiver, new IntentFilter(ReconnectReceiver.ACTION));
	}

	@Override
	protected void onPause() {
		// Runs before super.onPause to undo the onResume registration; each pause must follow a
		// resume, or unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		unregisterReceiver(reconnectReceiver);
		super.onPause();
	}

	/**
	 * show or hide title
	 * @return boolean  false,not show; true,show default
	 */
	public boolean shouldShowTitleBar(){
		return true;
	}

	@Override
	public void setContentView(int layoutResID) {
		if(shouldShowTitleBar()){
			contentLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.activity_base_layout, null);
			// Inflating with contentLayout as parent but attach false keeps the page's XML layout
			// params. Index 1 needs activity_base_layout to already have at least one child, or
			// addView throws.
			contentLayout.addView(getLayoutInflater().inflate(layoutResID, contentLayout, false), 1);

			initTitleBar();
			super.setContentView(contentLayout);
		}else {
			super.setContentView(layoutResID);
		}

	}

	@Override
	public void setContentView(View view) {
		if (!shouldShowTitleBar()) {
			super.setContentView(view);
			return;
		}
		contentLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_base_layout, null);
		// A view without layout params gets LinearLayout's defaults here.
		contentLayout.addView(view, 1);
		initTitleBar();
		super.setContentView(contentLayout);
	}
	
	private void initTitleBar() {
		// Needs a TitleBar with id title_bar inside activity_base_layout; the cast fails
		// otherwise.
		titleBar = (TitleBar) contentLayout.findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.main_color));
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setActionTextColor(Color.WHITE);
		titleBar.setLeftImageResource(R.drawable.nav_back);
		titleBar.setLeftClickListener(new ActivityBackListener(this));

		ToastUtils.init();
	}
	
	@Override
	public void setTitle(int resId){
		// titleBar is assigned only when setContentView ran with shouldShowTitleBar true, so both
		// setTitle overloads depend on that.
		titleBar.setTitle(getString(resId));
	}
	
	@Override
	public void setTitle(CharSequence text){
		titleBar.setTitle(text);
	}
	
	public final void requestData(int what){
		networkHandler.request(what, true, this);
	}
	
	@Override
	public void onSuccess(int what, Object result) {
	}

	/**
	 * network error callback
	 */
	@Override
	public void onFailure(int what, int status, Object message) {
		// -200 and -999 both show the generic network error and -400 the unavailable message; any
		// other status shows nothing. The null check skips the toast until onCreate has set
		// context.
		switch (status) {
		case -200:
			if (null != context) {
				ToastUtils.showToast(context, R.string.common_network_error);
			}
			break;

		case -999:
			if (null != context) {
				ToastUtils.showToast(context, R.string.common_network_error);
			}
			break;

		case -400:
			if (null != context) {
				ToastUtils.showToast(context, R.string.common_network_unavailable);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		return null;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// remove current activity from activity stack
		ActivityStack.init();
		ActivityStack.pop(this);
	}

}
