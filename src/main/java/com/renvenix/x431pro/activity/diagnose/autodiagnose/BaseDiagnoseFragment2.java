package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.listener.PageRefreshListener;

/**
 * Base of the pages the diagnosis engine shows (menus, HTML, multi-page forms): they answer the
 * engine through the host activity, which must implement DiagnoseCallback, and tell the host
 * their title, text and help for printing and the help key. Bottom buttons are found by the string
 * id they were added with.
 */
public abstract class BaseDiagnoseFragment2 extends BaseFragment implements PageRefreshListener {
	/** The page's view, once created. */
	protected View mContentView;
	/** Whether the page reacts to item clicks. */
	protected boolean enableClick = true;
	/** The host, as the engine's model of the diagnosis. */
	protected DiagnoseCallback model;
	/** The host, for sending answers to the engine. */
	protected DiagnoseCallback diagnoseCallback;
	/** The host, which hands the engine's page data on. */
	protected DiagnoseCallback diagnoseDispatcher;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof DiagnoseCallback)) {
			throw new ClassCastException(activity + " must implement DiagnoseCallback");
		}
		model = (DiagnoseCallback) activity;
		diagnoseCallback = model;
		diagnoseDispatcher = model;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mContentView = view;
	}

	/** New data for the page's components; nothing to redo by default. */
	@Override
	public void refreshSpecifiedComps() {
	}

	/** The page's title. */
	public String getTitle() {
		return "";
	}

	/** The title shown over the page: the menu's title. */
	public String getTitleText() {
		return getMenuTitle();
	}

	/** The page shows its title when it comes to the front; a page without one keeps the title shown. */
	@Override
	public void onResume() {
		super.onResume();
		String title = getTitleText();
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	/** The menu's title, for printing. */
	public String getMenuTitle() {
		return getTitle();
	}

	/** The page's content as text, for printing; none by default. */
	public String getMenuText() {
		return "";
	}

	/** The help of the page, or null when it has none. */
	public String getHelpText() {
		return null;
	}

	/** True for menus the engine treats apart (types 310 and 320). */
	public boolean isSpecialMenuType() {
		return false;
	}

	/** Removes the bottom button added with the string id. */
	public void deleteBottomBtn(int key) {
		View button = findBottomButton(key);
		if (button != null && button.getParent() instanceof ViewGroup) {
			((ViewGroup) button.getParent()).removeView(button);
		}
	}

	public void setBtnClickAble(int key, boolean enabled) {
		View button = findBottomButton(key);
		if (button != null) {
			button.setEnabled(enabled);
		}
	}

	/** Shows the bottom button as switched on or off. */
	public void setBtnChecked(int key, boolean checked) {
		View button = findBottomButton(key);
		if (button instanceof CompoundButton) {
			((CompoundButton) button).setChecked(checked);
		} else if (button != null) {
			button.setSelected(checked);
		}
	}

	private View findBottomButton(int key) {
		View root = getView();
		return root == null ? null : root.findViewWithTag(Integer.valueOf(key));
	}
}
