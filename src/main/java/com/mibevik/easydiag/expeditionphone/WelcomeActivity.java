/*
 * Shows the splash layout with login and register buttons, each wired to a listener that holds
 * this activity and reads its context field. Before the layout is set it may clear the preferences
 * and applies the saved locale. It then schedules a one-shot WelcomeTimerTask after 1800 ms on a
 * daemon Timer. It also posts a config update and a crash-log upload to a background
 * HandlerThread, which runs them in that order and is quit in onDestroy. A launch that only brings
 * an existing instance to the front finishes at once and skips all of this.
 */
package com.mibevik.easydiag.expeditionphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvenix.framework.utils.LogUtils;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.common.AppConfig;
import com.renvenix.x431pro.common.ConfigUpdateTask;
import com.renvenix.x431pro.common.PreferencesManager;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.utils.HomePageSettings;
import com.renvenix.x431pro.utils.db.SerialNumberDao;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity {
	
	private final String TAG = WelcomeActivity.class.getSimpleName();
	private final int MSG_CODE_1009 = 1009;
	private final int MSG_CODE_1008 = 1008;
	private final int MSG_CODE_1010 = 1010;
	/**
	 * Matches the case 1011 that WelcomeHandler logs.
	 */
	private final int REQ_SET_BUTTON_VISIBLE = 1011;
	private RelativeLayout loginLayout;

	private boolean isFirstLaunch = false;
	private boolean isLaunchDone = false;
	ImageView launchPageView;
	private HandlerThread handlerThread;
	Context context;
	SettingsStore statusHelper;
	SerialNumberDao serialNumberDao;
	/**
	 * Built while the activity is constructed on the main thread, so the handler uses the main
	 * looper.
	 */
	private Handler handler = new WelcomeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 当系统存在未销毁的本activity实例，且用户再次点击本App启动按钮时，系统可能会重建本应该销毁的activity 。
		// 可检查系统 是不是由Launcher启动的，是的话就取消此次系统重建的activity
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) {
			// super.onCreate is still called before finishing, because Android throws if onCreate
			// returns without it.
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		LogUtils.setEnabled(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The application context outlives this activity, and the listeners and background tasks
		// use it.
		context = getApplicationContext();

		if (ClickFilter.check(context)) {
			PreferencesManager.getInstance(context).clear();
		}
		// The language picked in the settings applies from the start.
		LocaleUtils.applyLocale(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_splash);
		launchPageView = (ImageView) findViewById(R.id.launch_page);
		loginLayout = (RelativeLayout) findViewById(R.id.layout_login);
		SettingsStore.getInstance(this).put(AppConfig.KEY_APP_NAME,
				getString(com.chad.library.R.string.app_name));
		ToastUtils.init();
		
		Button btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new LoginClickListener(WelcomeActivity.this));
		
		Button btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new RegisterClickListener(WelcomeActivity.this));
		
		

		// The daemon Timer runs the task once on its own thread, not the main thread, 1.8 s after
		// scheduling.
		Timer timer = new Timer(true);
		TimerTask timerTask = new WelcomeTimerTask(WelcomeActivity.this);
		timer.schedule(timerTask, 1800);
		
		HomePageSettings.setHomeEnabled(context, true);
		// The back-end's address list is refreshed, and the crash logs kept are sent, on a thread
		// of its own.
		handlerThread = new HandlerThread("ConfigUpdate");
		handlerThread.start();
		// Both runnables share one looper, so the crash-log upload starts only after
		// ConfigUpdateTask returns.
		new Handler(handlerThread.getLooper()).post(new ConfigUpdateTask(context));
		new Handler(handlerThread.getLooper()).post(new Runnable() {
			@Override
			public void run() {
				GDApplication.uploadCrashLogs(context);
			}
		});
	}


	
	@Override
	protected void onDestroy() {
		// handlerThread stays null when onCreate finished early on the brought-to-front path.
		if (null != handlerThread)
			handlerThread.quit();
		super.onDestroy();
	}
	
}
