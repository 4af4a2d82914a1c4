package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;

/**
 * Signs in again with the stored user name and password, for example after the back-end turned
 * the session down. Success is reported on the main thread through onSuccess, with LoginTask's
 * message number; a failure has already been shown to the user by LoginTask.
 */
public class AutoLoginTask {
	protected final Context context;

	public AutoLoginTask(Context context) {
		this.context = context;
	}

	/**
	 * Nothing is sent when no password is stored or automatic sign-in was turned off
	 * (if_auto_login "0").
	 */
	public void login() {
		SettingsStore store = SettingsStore.getInstance(context);
		String username = store.get("login_username");
		String password = store.get("login_password");
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || "0".equals(store.get("if_auto_login"))) {
			return;
		}
		LoginTask task = new LoginTask(context);
		task.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == 0) {
					onSuccess(msg.what, msg.arg1);
				}
			}
		};
		task.login(username, password);
	}

	/**
	 * The user is signed in again; result is the result code 0.
	 */
	public void onSuccess(int requestId, Object result) {
	}
}
