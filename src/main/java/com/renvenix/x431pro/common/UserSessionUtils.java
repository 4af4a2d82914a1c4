package com.renvenix.x431pro.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.framework.cache.SettingsStore;

/**
 * The signed-in state of the user and the device's network, as the screens ask for them.
 */
public final class UserSessionUtils {
	private UserSessionUtils() {
	}

	/**
	 * True when a user is signed in (login_state is "1").
	 */
	public static boolean isLogin(Context context) {
		return LoginHelper.isLoggedIn(context);
	}

	/**
	 * True when the sign-in has left a token to send with requests.
	 */
	public static boolean isSessionValid(Context context) {
		return isLogin(context) && !TextUtils.isEmpty(SettingsStore.getInstance(context).get("token"));
	}

	/**
	 * True when the device has a connected network.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	/**
	 * Opens the address in the browser; nothing happens when no app can show it.
	 */
	public static void openUrl(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens, in the browser, the back-end's page for buying and using the maintenance service
	 * (ServerUrl.CY_PURCHASE_URL) for the user, device and service token; a non-empty query adds
	 * its own parameters ("a=1&b=2"). The back-end alone decides what is paid.
	 */
	public static void startPurchase(Activity activity, String userId, String serialNo, String token, String query) {
		Uri.Builder builder = Uri.parse(com.renvenix.framework.cache.ServerUrl.getUrl(activity,
				com.renvenix.framework.cache.ServerUrl.CY_PURCHASE_URL)).buildUpon()
				.appendQueryParameter("userId", userId == null ? "" : userId)
				.appendQueryParameter("serialNo", serialNo == null ? "" : serialNo)
				.appendQueryParameter("token", token == null ? "" : token);
		Uri uri = builder.build();
		if (!TextUtils.isEmpty(query)) {
			String encoded = uri.getEncodedQuery();
			uri = uri.buildUpon().encodedQuery(encoded == null ? query : encoded + "&" + query).build();
		}
		openUrl(activity, uri);
	}
}
