package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The settings screen of the x431pro home: it shows the settings page (SettingFragment).
 */
public class SettingActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		setTitle(R.string.home_setting_text);
		addFragment(SettingFragment.class.getName(), null);
	}
}
