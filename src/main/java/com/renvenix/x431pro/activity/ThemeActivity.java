/*
 * Activity that picks its launch dialog style from the "theme_type" setting before it is created.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

public class ThemeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int type = SettingsStore.getInstance(this).getInt("theme_type", 5);
		int resid;
		// Values 1 and 2 share BlueViolet, and an unset value defaults to 5, which gives HDBlue.
		// Any value outside 1 to 5 uses the base LaunchTheme_Dialog.
		switch (type) {
		case 1:
		case 2:
			resid = R.style.LaunchTheme_Dialog_BlueViolet;
			break;
		case 3:
			resid = R.style.LaunchTheme_Dialog_GreenGrassland;
			break;
		case 4:
			resid = R.style.LaunchTheme_Dialog_BlueLargeIcon;
			break;
		case 5:
			resid = R.style.LaunchTheme_Dialog_HDBlue;
			break;
		default:
			resid = R.style.LaunchTheme_Dialog;
			break;
		}
		setTheme(resid);
		super.onCreate(savedInstanceState);
	}

}
