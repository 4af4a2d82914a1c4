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
