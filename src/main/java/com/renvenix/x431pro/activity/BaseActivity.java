package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvenix.x431.DiagunIV.R;

/**
 * Base of the x431pro screens: the shared title bar and request handling of the easydiag base,
 * with the screen itself and the title bar's right-hand view at hand.
 */
public class BaseActivity extends com.renvenix.easydiag.base.BaseActivity {
	/** The screen itself, for its listeners. */
	public Activity currentActivity;
	/** The view on the right of the title bar. */
	public View headerRightView;
	/** The screen itself as a context, for its helpers. */
	public final android.content.Context mContext = this;
	/** The screen itself as a context, for its listeners. */
	public final android.content.Context activityContext = this;

	/**
	 * Finds the screen's views; subclasses that keep views override it and call it after
	 * setContentView.
	 */
	public void initView() {
	}

	/**
	 * Runs the request tagged requestCode: doInBackground off the main thread, then onSuccess or
	 * onFailure.
	 */
	public void request(int requestCode) {
		requestData(requestCode);
	}

	/**
	 * Shows or hides (View.VISIBLE, View.GONE...) the tab bar of the MainActivity hosting this
	 * screen; a screen not hosted there has none.
	 */
	public void setBottomBarVisibility(int visibility) {
		if (getParent() instanceof MainActivity) {
			((MainActivity) getParent()).setBottomBarVisibility(visibility);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (titleBar != null) {
			headerRightView = titleBar.getRightView();
		}
	}

	/**
	 * Shows the text as the title bar's title.
	 */
	public void setTitleText(String text) {
		setTitle(text);
	}

	/**
	 * Called after addFragment has shown a page; subclasses that follow their page override it.
	 */
	public void onFragmentAdded() {
	}

	/**
	 * Shows the page (a support fragment named by its class) with the arguments in the
	 * layout_fragment_contanier view of the layout, in place of the page shown there before.
	 */
	public void addFragment(String fragmentName, Bundle args) {
		Fragment fragment = Fragment.instantiate(this, fragmentName, args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_fragment_contanier, fragment, fragmentName)
				.commit();
	}
}
