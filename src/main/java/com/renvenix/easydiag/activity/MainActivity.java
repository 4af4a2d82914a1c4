/*
 * Hosts the three-tab home screen (home, software shop and mine fragments) switched by a bottom
 * bar whose tabs are added in the same order as the fragments array. On create it either builds
 * the three fragments and loads them together as root fragments, or, when an IndexFragment already
 * exists in the fragment manager, reuses the existing ones. It stays registered with EventBus and
 * a locale-change receiver from onCreate until onDestroy. Sticky StatusResult events either reload
 * the car icons (code 1001) or prompt the user to bind a serial number (code 1002). Back pops the
 * fragment back stack before offering to exit, and activity results are passed on to the mine
 * fragment.
 */
package com.renvenix.easydiag.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.download.SoftDownloadManager;
import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.easydiag.fragment.IndexFragment;
import com.renvenix.easydiag.fragment.MineFragment;
import com.renvenix.easydiag.fragment.SoftShopFragment;
import com.renvenix.easydiag.model.StatusResult;
import com.renvenix.easydiag.view.BottomBar;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.DeviceInfoUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import me.yokeyword.fragmentation.c_2;
import me.yokeyword.fragmentation.s;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

	/**
	 * Index 0, 1 and 2 hold the home, shop and mine fragments, in the order the tabs are added
	 * below; onActivityResult relies on index 2 being the mine fragment.
	 */
	me.yokeyword.fragmentation.g[] fragments = new me.yokeyword.fragmentation.g[3];
	static {
		// Runs once when the class is initialised, before any instance exists; if the native
		// library can't be found, class initialisation fails with an UnsatisfiedLinkError.
		System.loadLibrary("x431file");
	}
	private BottomBar bottomBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// The subscriber is sticky, so a StatusResult posted before this activity existed is still
		// delivered once registration happens.
		EventBus.getDefault().register(this);
		
		bottomBar = (BottomBar) findViewById(R.id.bottomBar);

		initTitleBar();
		me.yokeyword.fragmentation.g indexFragmentTemp = this.findFragment(IndexFragment.class);
		// A found IndexFragment means the fragment manager already holds the fragments, for
		// example after the activity was recreated, so new instances are neither created nor
		// loaded a second time.
		if (indexFragmentTemp == null) {
			fragments[0] = IndexFragment.createFragment(IndexFragment.class);
			fragments[1] = SoftShopFragment.createFragment(SoftShopFragment.class);
			fragments[2] = MineFragment.createFragment(MineFragment.class);

			// 通过事务委托加载这三个fragment
			c_2[] rootFragments = new c_2[3];
			rootFragments[0] = fragments[0];
			rootFragments[1] = fragments[1];
			rootFragments[2] = fragments[2];
			me.yokeyword.fragmentation.e supportDelegate = delegate;
			me.yokeyword.fragmentation.o transactionDelegate = supportDelegate.e;
			FragmentManager fragmentManager = supportDelegate.b.getSupportFragmentManager();
			transactionDelegate.a(fragmentManager, new s(transactionDelegate, fragmentManager, rootFragments));
		} else {
			fragments[0] = indexFragmentTemp;
			// findFragment returns null for a fragment it can't find, and a null entry here fails
			// the instanceof check in onActivityResult.
			fragments[1] = this.findFragment(SoftShopFragment.class);
			fragments[2] = this.findFragment(MineFragment.class);
		}

		bottomBar.addItem(new com.renvenix.easydiag.view.BottomBarTab(this, R.drawable.menu_home, getString(R.string.index_home)));

		bottomBar.addItem(new com.renvenix.easydiag.view.BottomBarTab(this, R.drawable.menu_mall, getString(R.string.soft_shop)));

		bottomBar.addItem(new com.renvenix.easydiag.view.BottomBarTab(this, R.drawable.menu_me, getString(R.string.home_mine_text)));

		bottomBar.setOnTabSelectedListener(new TabSwitchListener(this));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		// Paired with unregisterReceiver in onDestroy; localeReceiver is a field initialiser, so
		// it already exists by the time onCreate runs.
		registerReceiver(localeReceiver, intentFilter);
	}

	@Override
	public final boolean shouldShowTitleBar() {

		return false;
	}

	/**
	 * Runs on the main thread. Code 1001 reloads the car icons; 1002 shows a dialog whose confirm
	 * button is handled by MineClickListener; any other code is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void getEventCode(StatusResult result) {
		switch (result.code) {
			case 1001:
				initTitleBar();
				break;
			case 1002:
				ConfirmDialog noBindSn = new ConfirmDialog(this);
				noBindSn.setMessageText(R.string.no_bind_sn);
				noBindSn.setConfirmButton(this.getString(R.string.bind), new MineClickListener(this));
				String cancelText = getString(R.string.common_cancel);
				NoOpClickListener noOpListener = new NoOpClickListener(this);
				// The cancel button's text, showCancel flag, visibility and listener are all set
				// before show(), so the dialog opens with both buttons.
				noBindSn.cancelButton.setText(cancelText);
				noBindSn.showCancel = true;
				noBindSn.cancelButton.setVisibility(View.VISIBLE);
				noBindSn.cancelListener = noOpListener;
				noBindSn.show();
				break;
		}
	}

	/**
	 * Reads the serial stored under "carSerialNo", not the "serialNo" key the order screens use,
	 * and asks SoftDownloadManager to load all car icons for it; MainCallback receives the result.
	 */
	private void initTitleBar() {
		String serialNo = SettingsStore.getInstance(GDApplication.getInstance()).getString("carSerialNo");
		SoftDownloadManager.getInstance(this).loadAllCarIcons(serialNo, 2003, new MainCallback(this));
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onCreate so that neither the receiver nor EventBus
		// keeps a reference to the destroyed activity.
		unregisterReceiver(localeReceiver);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: when fragments are on the back stack one is popped, otherwise
		// an exit confirmation is shown instead of letting the system finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
				this.getSupportFragmentManager().popBackStack();
			} else {
				new ExitConfirmDialog(this).showDialog(context, R.string.common_exit_dialog_title,
						R.string.common_exit_dialog_content, true);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    BroadcastReceiver localeReceiver = new LocaleChangeReceiver(this);

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including each return from another screen.
		DeviceInfoUtils.getInstance(this).refresh();
	}

	/**
	 * The mine tab starts the picture pick and the cropper from this screen (ImagePickHelper), so
	 * their results go on to it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragments[2] instanceof Fragment) {
			((Fragment) fragments[2]).onActivityResult(requestCode, resultCode, data);
		}
	}
}
