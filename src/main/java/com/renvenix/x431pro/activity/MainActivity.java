package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;

/**
 * The x431pro home: a tab host that shows the home page and the other main pages as its child
 * activities (see ActivityNavigator for moving between them), above a tab bar with the home,
 * diagnose and personal center tabs. Each child is kept under its class's simple name.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup implements View.OnClickListener {
	/** True while the tab host is on screen, between onResume and onPause. */
	private static boolean foreground;
	/** The tab host that is running, or null. */
	private static MainActivity current;

	public Context context;
	public SettingsStore preferences;
	private FrameLayout container;
	private LinearLayout bottomBar;

	/**
	 * True while the tab host is the screen in front with a page other than its diagnosis page,
	 * which is a diagnosis screen in front.
	 */
	public static boolean isForeground() {
		return foreground && !(current.getLocalActivityManager().getCurrentActivity() instanceof DiagnoseActivity);
	}

	/**
	 * True while the diagnostic connector is linked, as the last connection check recorded.
	 */
	public static boolean isDeviceConnected() {
		return com.renvenix.diagnosemodule.utils.DiagnoseConstants.driviceConnStatus;
	}

	/**
	 * True while the running tab host's diagnosis page runs a diagnosis session.
	 */
	public static boolean isDiagnoseRunning() {
		Activity page = current == null ? null
				: current.getLocalActivityManager().getActivity(DiagnoseActivity.class.getSimpleName());
		return page instanceof DiagnoseActivity && ((DiagnoseActivity) page).isDiagnosing();
	}

	/**
	 * True while a remote helper diagnoses through this device (RemoteDiagnoseManager).
	 */
	public static boolean isRemoteDiagnosing() {
		return com.renvenix.remote.RemoteDiagnoseManager.getInstance().isRunning();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		preferences = SettingsStore.getInstance(this);
		current = this;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		container = new FrameLayout(this);
		root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		bottomBar = new LinearLayout(this);
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		addTab(R.id.btn_home, R.string.home_page_tab);
		addTab(R.id.btn_diagnose, R.string.text_tradition_diagnose);
		addTab(R.id.btn_mine, R.string.home_personal_center);
		root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
		startChildActivity(HomePageActivity.class, null);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(new MainActivityFragment(), MainActivityFragment.class.getName()).commit();
		}
	}

	private void addTab(int id, int textId) {
		Button tab = new Button(this);
		tab.setId(id);
		tab.setText(textId);
		tab.setOnClickListener(this);
		bottomBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	@Override
	public void onClick(View v) {
		selectTab(v.getId());
	}

	/**
	 * Shows the page of the tab: btn_home the home page, btn_diagnose the diagnosis page, btn_mine
	 * the personal center.
	 */
	public void selectTab(int tabId) {
		if (tabId == R.id.btn_diagnose) {
			switchActivity(DiagnoseActivity.class, null);
		} else if (tabId == R.id.btn_mine) {
			switchActivity(MineActivity.class, null);
		} else if (tabId == R.id.btn_home) {
			switchActivity(HomePageActivity.class, null);
		}
	}

	/**
	 * Shows the page of the class as the host's content, starting it (with the intent's extras,
	 * if any) when it is not running yet.
	 */
	public void startChildActivity(Class<?> clz, Intent intent) {
		Intent start = intent == null ? new Intent(this, clz) : new Intent(intent).setClass(this, clz);
		// A running page gets the new intent (onNewIntent) before it resumes.
		start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = getLocalActivityManager().startActivity(clz.getSimpleName(), start);
		container.removeAllViews();
		if (window != null) {
			container.addView(window.getDecorView(), new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Switches the host to the page of the class (see startChildActivity).
	 */
	public void switchActivity(Class<?> clz, Intent intent) {
		startChildActivity(clz, intent);
	}

	/**
	 * Opens the page of the class in the host (see startChildActivity).
	 */
	public void openActivity(Class<?> clz, Intent intent) {
		startChildActivity(clz, intent);
	}

	/**
	 * Opens remote help: the chat with the remote helpers.
	 */
	public void openRemoteHelp() {
		switchActivity(IMActivity.class, null);
	}

	/**
	 * Shows or hides (View.VISIBLE, View.GONE...) the tab bar.
	 */
	public void setBottomBarVisibility(int visibility) {
		bottomBar.setVisibility(visibility);
	}

	@Override
	protected void onResume() {
		super.onResume();
		foreground = true;
	}

	@Override
	protected void onPause() {
		foreground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	/**
	 * A page fragment shown in the tab host, with the host at hand once attached.
	 */
	public static class MainActivityFragment extends android.app.Fragment {
		/** The host, set when the fragment is attached to it. */
		public MainActivity mainActivity;

		/** Once the host has started, the reports kept on the device are sent (CloudSyncTask). */
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			new CloudSyncTask(this).run();
		}

		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			if (context instanceof MainActivity) {
				mainActivity = (MainActivity) context;
			}
		}
	}
}
