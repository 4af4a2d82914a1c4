/*
 * Base page for fragment screens: onCreateView either wraps the layout from getLayoutId under the
 * shared title bar or uses it alone, and startPage helpers open another page inside a container
 * activity. Call order matters: onAttach sets context and dataPath, onCreateView sets rootView and
 * titleBar, and onActivityCreated fetches the NetworkManager that requestData uses. The network
 * callbacks have the same defaults as BaseActivity.
 */
package com.renvenix.easydiag.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.easydiag.view.TitleBar;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.cache.ActivityStack;
import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;

public abstract class BaseFragment extends me.yokeyword.fragmentation.SupportFragment implements View.OnClickListener, NetworkCallback {
	public Context context;
	public TitleBar titleBar;

	public ViewGroup rootView;



	/**
	 * network hander
	 */
	private NetworkManager networkHandler;

	public BaseFragment(){
	}

	/**
	 * Creates the page by reflection, so fragClass needs an accessible no-arg constructor;
	 * instantiation failures are rethrown as RuntimeExceptions naming the class, and the new
	 * page's arguments are set to null.
	 */
	public static  <T extends BaseFragment> BaseFragment createFragment(Class<T> fragClass){
		BaseFragment fragment = null;
		try{
			fragment = fragClass.newInstance();
		}catch (java.lang.InstantiationException e) {
				throw new RuntimeException("Cannot instantiate " + fragClass.getName(), e);
		}catch (IllegalAccessException e) {
				throw new RuntimeException("Cannot instantiate " + fragClass.getName(), e);
		}
		fragment.setArguments(null);

		return fragment;
	}

	/**
	 * Clears every entry from ActivityStack, not only this page's activity; the title bar's back
	 * arrow calls this.
	 */
	public static void releaseResources(){
		ActivityStack.init();
		ActivityStack.clearAll();
	}

	/**
	 * Layout resource that onCreateView inflates, either under the title bar or as the whole page.
	 */
	public abstract int getLayoutId();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Use the tool page which contains a title
	 * @return boolean  true,contains title bar; false not
	 */
	public boolean useTitleBar(){
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (useTitleBar()) {

			// 设置标题头
			rootView = (LinearLayout) inflater.inflate(R.layout.activity_base_layout, null);
			// The page layout goes in at child index 1 and fills its parent.
			rootView.addView(inflater.inflate(getLayoutId(), null), 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Styling matches BaseActivity except that the title color comes from the white color
			// resource instead of Color.WHITE.
			titleBar = (TitleBar) rootView.findViewById(R.id.title_bar);
			titleBar.setBackgroundColor(getResources().getColor(R.color.main_color));
			titleBar.setTitleColor(getResources().getColor(R.color.white));
			titleBar.setLeftTextColor(Color.WHITE);
			titleBar.setActionTextColor(Color.WHITE);
			titleBar.setLeftImageResource(R.drawable.nav_back);
			titleBar.setLeftClickListener(new FragmentBackListener(this));
		} else {
			// Without a title bar the layout root must be a ViewGroup for this cast, and titleBar
			// stays null, so setTitle and hideBackButton must not be called.
			rootView = (ViewGroup) inflater.inflate(this.getLayoutId(), null);
		}
		return rootView;
	}



	public final void setTitle(int title){
		titleBar.setTitle(title);
	}

	public final void hideBackButton(){
		// Passes image 0 and a null listener in place of the back-arrow settings made in
		// onCreateView.
		titleBar.setLeftImageResource(0);
		titleBar.setLeftClickListener(null);
	}

	/**
	 * 跳转Activity
	 */
	public  final void startPage(Bundle bn, Class  fragmentClass){
		// The page class name travels under the "fragment" key, which the container reads. A given
		// bundle is modified in place. ContainerOldActivity casts the page to the x431pro
		// BaseFragment, so fragmentClass must extend that class.
		if(bn==null) bn = new Bundle();
		bn.putString("fragment", fragmentClass.getName());
		Intent it = new Intent(getActivity(), ContainerOldActivity.class);
		if(bn!=null)it.putExtras(bn);
		startActivity(it);
	}

	/**
	 * Same as startPage but opens ContainerActivity, which needs a page extending this
	 * BaseFragment, and waits for a result under request code 1000.
	 */
	public  final void startPageForResult(Bundle bn, Class  fragmentClass){
		if(bn==null) bn = new Bundle();
		bn.putString("fragment", fragmentClass.getName());
		Intent it = new Intent(getActivity(), ContainerActivity.class);
		if(bn!=null)it.putExtras(bn);
		startActivityForResult(it, 1000);
	}

	/**
	 * 查找Fragment内部view
	 */
	public  final <T extends View> T findView(int id){
		// Unchecked cast: the caller's type must match the view, and rootView is null until
		// onCreateView has run.
		return (T)rootView.findViewById(id);
	}

	/**
	 * get data path
	 * 
	 */
	public String dataPath;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// dataPath is read again from LocaleUtils on every attach.
		dataPath = LocaleUtils.getDataPath();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// requestData needs this handler, so it works only after onActivityCreated.
		networkHandler = NetworkManager.getInstance(getContext());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * network hander of requesting data
	 * 
	 * @param what
	 *            the flag of request
	 */
	public final void requestData(int what) {
		networkHandler.request(what, true, this);
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		return null;
	}

	@Override
	public void onSuccess(int what, Object result) {
	}

	@Override
	public void onFailure(int what, int status, Object message) {
		// Same mapping as BaseActivity: -200 and -999 give the network-error toast, -400 the
		// unavailable toast, anything else nothing. context is null until onAttach.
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
	public void onClick(View v) {

	}
}
