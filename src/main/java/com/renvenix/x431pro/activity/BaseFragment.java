package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.easydiag.base.ContainerOldActivity;
import com.renvenix.framework.network.async.NetworkCallback;
import com.renvenix.framework.network.async.NetworkManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the x431pro pages hosted by ContainerOldActivity. A page supplies its view in
 * onCreateFragmentView (or through initView), runs requests with request(what) and gets the
 * answers in doInBackground, onSuccess and onFailure. The page view sits above a bottom button
 * bar that stays hidden until initDiagnoseBottomView fills it.
 */
public class BaseFragment extends Fragment implements NetworkCallback {
	/** The host activity, set on attach. */
	public Context mContext;

	/** Data handed to the page after it was created; see setBundle. */
	private Bundle bundle;
	private LinearLayout bottomBar;

	/**
	 * The "more" view on the right of the host's title bar; a detached stand-in view when the host
	 * has none, so a page may show or hide it either way.
	 */
	public View btnMore;

	/**
	 * The title text (the host's title bar's) and the tab group of the title bar a page may fill
	 * or hide; detached views of the page's own when the host has none.
	 */
	public android.widget.TextView tv_title;
	public android.widget.RadioGroup radioGroup_head;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		View right = context instanceof BaseActivity ? ((BaseActivity) context).headerRightView : null;
		btnMore = right != null ? right : new View(context);
		com.renvenix.easydiag.view.TitleBar bar = context instanceof com.renvenix.easydiag.base.BaseActivity
				? ((com.renvenix.easydiag.base.BaseActivity) context).titleBar : null;
		tv_title = bar != null ? bar.getTitleView() : new android.widget.TextView(context);
		radioGroup_head = new android.widget.RadioGroup(context);
	}

	/**
	 * The page's own view; null by default, so a page without one shows nothing.
	 */
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = onCreateFragmentView(inflater, container, savedInstanceState);
		return content == null ? null : wrapContent(content);
	}

	/**
	 * Inflates the page layout and places it above the bottom button bar.
	 */
	public View initView(int layoutId) {
		return wrapContent(LayoutInflater.from(getActivity()).inflate(layoutId, null));
	}

	/**
	 * A view that already has a parent (inflated into its container) is returned as it is, and
	 * then has no bottom bar.
	 */
	private View wrapContent(View content) {
		if (content.getParent() != null) {
			return content;
		}
		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);
		page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		bottomBar = new LinearLayout(getActivity());
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setVisibility(View.GONE);
		page.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return page;
	}

	/**
	 * Fills the bottom bar with one button per entry, in order: the key is the button's text
	 * (a string id) and the value its icon (a drawable id, 0 for none). A click calls
	 * onBottomClick with the key.
	 */
	public void initDiagnoseBottomView(LinkedHashMap<Integer, Integer> buttons) {
		if (bottomBar == null) {
			return;
		}
		bottomBar.removeAllViews();
		for (Map.Entry<Integer, Integer> entry : buttons.entrySet()) {
			Button button = new Button(getActivity());
			button.setText(entry.getKey());
			if (entry.getValue() != null && entry.getValue() != 0) {
				button.setCompoundDrawablesWithIntrinsicBounds(0, entry.getValue(), 0, 0);
			}
			button.setTag(entry.getKey());
			button.setOnClickListener(new BottomClickListener(this));
			bottomBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		bottomBar.setVisibility(buttons.isEmpty() ? View.GONE : View.VISIBLE);
	}

	/**
	 * A bottom button was pressed; key is the string id it was added with.
	 */
	public void onBottomClick(int key) {
	}

	/**
	 * Shows the title in the host activity's title bar.
	 */
	public void setTitle(int titleId) {
		if (getActivity() != null) {
			getActivity().setTitle(titleId);
		}
	}

	public void setTitle(String title) {
		if (getActivity() != null) {
			getActivity().setTitle(title);
		}
	}

	/**
	 * Shows the drawable at the left of the host activity's title bar, where it has one.
	 */
	public void setLeftImage(android.graphics.drawable.Drawable drawable) {
		android.app.ActionBar bar = getActivity() == null ? null : getActivity().getActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setHomeAsUpIndicator(drawable);
		}
	}

	/**
	 * The data last given to setBundle, or else the arguments the page was created with.
	 */
	public Bundle getBundle() {
		return bundle != null ? bundle : getArguments();
	}

	/**
	 * Hands new data to a page that already exists.
	 */
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * Opens another page in a new ContainerOldActivity; the class must extend this one.
	 */
	public void startOldFragment(Bundle args, Class<? extends BaseFragment> fragmentClass) {
		Intent intent = new Intent(getActivity(), ContainerOldActivity.class);
		if (args != null) {
			intent.putExtras(args);
		}
		intent.putExtra("fragment", fragmentClass.getName());
		startActivity(intent);
	}

	public void replaceFragment(String name) {
		replaceFragment(name, null, true);
	}

	/**
	 * Like replaceFragment(name); the transition number is not used.
	 */
	public void replaceFragment(String name, int transition) {
		replaceFragment(name, null, true);
	}

	public void replaceFragment(String name, Bundle args) {
		replaceFragment(name, args, true);
	}

	/**
	 * Puts a new page of the named class in this page's place. With addToBackStack, Back returns
	 * to this page.
	 */
	public void replaceFragment(String name, Bundle args, boolean addToBackStack) {
		Fragment fragment = Fragment.instantiate(getActivity(), name, args);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(getId(), fragment);
		if (addToBackStack) {
			transaction.addToBackStack(name);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Runs request what in the background, failing at once with -400 when there is no network.
	 */
	public void request(int what) {
		request(what, true);
	}

	public void request(int what, boolean checkNetwork) {
		NetworkManager.getInstance(getActivity()).request(what, checkNetwork, this);
	}

	/**
	 * Drops request what: a running one reports nothing.
	 */
	public void cancelRequest(int what) {
		com.renvenix.framework.network.async.AsyncTaskManager.cancel(what);
	}

	/**
	 * Code 0 is the back-end's success code.
	 */
	public boolean isSuccess(int code) {
		return code == 0;
	}

	@Override
	public Object doInBackground(int what) throws HttpRequestException {
		return null;
	}

	@Override
	public void onSuccess(int what, Object result) {
	}

	/**
	 * -200 and -999 show the network error, -400 that there is no network; other statuses are
	 * left to the page.
	 */
	@Override
	public void onFailure(int what, int status, Object message) {
		if (mContext == null) {
			return;
		}
		switch (status) {
		case NetworkManager.STATUS_REQUEST_FAILED:
		case NetworkManager.STATUS_ERROR:
			ToastUtils.showToast(mContext, R.string.common_network_error);
			break;
		case NetworkManager.STATUS_NO_NETWORK:
			ToastUtils.showToast(mContext, R.string.common_network_unavailable);
			break;
		default:
			break;
		}
	}

	/**
	 * A key the host activity hands to the page shown; true when the page used it. None by default.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		return false;
	}
}
