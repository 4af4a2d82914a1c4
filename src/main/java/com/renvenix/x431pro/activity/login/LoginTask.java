package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.framework.cache.ServerUrl;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.http.HttpClient;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with a user name and password. On success the signed-in state is stored; the result
 * code goes to handler as message 123 (arg1), and a refusal shows the server's message.
 */
public class LoginTask {
	public static final int MSG_LOGIN_RESULT = 123;
	/** A request that did not reach the server or got no answer it could read. */
	public static final int CODE_REQUEST_FAILED = -1;

	private final Context context;
	public Handler handler;

	public LoginTask(Context context) {
		this.context = context.getApplicationContext();
	}

	public void login(final String username, final String password) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int code = request(username, password);
				if (handler != null) {
					handler.sendMessage(Message.obtain(handler, MSG_LOGIN_RESULT, code, 0));
				}
			}
		}).start();
	}

	private int request(String username, String password) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		String message;
		try {
			JSONObject answer = new JSONObject(HttpClient.getInstance(context).post(ServerUrl.getUrl(context, ServerUrl.LOGIN), params));
			int code = answer.getInt("code");
			if (code == 0) {
				JSONObject data = answer.getJSONObject("data");
				SettingsStore store = SettingsStore.getInstance(context);
				store.put("token", data.getString("token"));
				store.put("user_id", data.getString("user_id"));
				store.put("login_username", data.optString("user_name", username));
				if (data.has("serial_no")) {
					// The account's connector: the shop reads it as "serialNo", the vehicle lists
					// as "carSerialNo".
					store.put("serialNo", data.getString("serial_no"));
					store.put("carSerialNo", data.getString("serial_no"));
				}
				// The device's country picks the region's services (CN: the maintenance service).
				store.put("current_country", com.renvenix.framework.utils.locale.LocaleUtils.getCountryCode());
				store.put("login_state", "1");
				return code;
			}
			message = answer.optString("msg", context.getString(R.string.login_fail));
			showMessage(message);
			return code;
		} catch (HttpRequestException | JSONException e) {
			showMessage(context.getString(R.string.common_network_error));
			return CODE_REQUEST_FAILED;
		}
	}

	private void showMessage(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show(context, message);
			}
		});
	}
}
