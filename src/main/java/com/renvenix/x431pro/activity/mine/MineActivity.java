package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.CommonFragmentActivity;

/**
 * The personal center screen: hosts MineFragment, whose rows open the mine pages in its place.
 */
public class MineActivity extends CommonFragmentActivity {
	/** True while connector firmware is downloaded or written; the mine rows refuse clicks then. */
	public static boolean isDownloadingBin = false;
	/** True while FirmwareFixFragment's firmware upgrade runs. */
	public static boolean upgradeRunning = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			addFragment(MineFragment.class.getName(), null);
		}
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.home_personal_center);
	}
}
