/*
 * Base activity that applies the stored theme before creation, then fixes the screen orientation
 * from stored settings.
 */
package com.renvenix.x431pro.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431pro.common.ThemeHelper;

/**
 * 处理横竖屏设置
 */
public class OrientationActivity extends android.support.v7.app.AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		// Only when "is_screen_switch" is true and "Orientation" is not 0: a value of 1, also the
		// default, gives portrait, and any other value follows the sensor. Otherwise the screen is
		// landscape.
		if (SettingsStore.getInstance(this).getBoolean(
				"is_screen_switch", false) && SettingsStore.getInstance(this)
				.getInt("Orientation", 1) != 0) {
			if (SettingsStore.getInstance(this).getInt("Orientation", 1) == 1) {// 竖屏
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置界面为竖屏模式
			} else {// 随传感器
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}
		} else {// 默认横屏
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置界面为横屏模式
		}
	}

	/**
	 * super is not called, so nothing is written to outState here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

}
