/*
 * Shows short Toast messages to the user from any thread, logging each request through a shared
 * logger.
 */
package com.renvenix.diagnostic.online.config;

import android.app.Activity;
import android.widget.Toast;

import com.daltania.log.LogFactory;
import com.daltania.log.Logger;

public class ToastUtil {
	
	private static final String className = "com.renvenix.diagnostic.online.c.j";
	
	static final Logger logger = LogFactory.getLog(ToastUtil.class.getName());
	
	private ToastUtil() {
	}
	
	/**
	 * 显示Toas
	 * @param activity showToast方法所在的 Activity
	 * @param message 要显示的消息 
	 */
	public static void showToast(Activity activity, String message) {
		// The UI thread is recognized only by its name being "main". Any other thread hands the
		// toast to runOnUiThread with a ShowToastRunnable, so the toast appears later rather than
		// before this method returns.
		if("main".equals(Thread.currentThread().getName())) {
			if (logger.isTraceEnabled()) {
                logger.debug(new StringBuilder(100).append("ToastAndDialogUtil.showToast: main message=").append(message).toString());
            }
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else {
			activity.runOnUiThread(new ShowToastRunnable(message, activity));
		}
	}
	
}
