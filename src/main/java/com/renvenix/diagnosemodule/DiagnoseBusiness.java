package com.renvenix.diagnosemodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.x431pro.activity.diagnose.callback.DiagnoseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The diagnosis engine's side of a remote diagnosis: the remote helper's answers to the screens
 * reach the engine through the diagnosis screen in front (setScreen), as the screen's own answers
 * do; the session's status is kept.
 */
public final class DiagnoseBusiness {
	private static DiagnoseBusiness instance;
	private volatile DiagnoseCallback screen;
	private volatile int remoteStatus;

	private DiagnoseBusiness() {
	}

	public static synchronized DiagnoseBusiness getInstance(Context context) {
		if (instance == null) {
			instance = new DiagnoseBusiness();
		}
		return instance;
	}

	/** The diagnosis screen in front, which sends answers to the engine; null when none is. */
	public void setScreen(DiagnoseCallback screen) {
		this.screen = screen;
	}

	/** The diagnosis screen in front; null when none is. */
	public DiagnoseCallback getScreen() {
		return screen;
	}

	/**
	 * The remote diagnosis status changed (1 running, 0 ended).
	 */
	public void sendRemoteDiagStatus(int status) {
		remoteStatus = status;
	}

	/** The remote diagnosis status last told (1 running, 0 ended). */
	public int getRemoteDiagStatus() {
		return remoteStatus;
	}

	/**
	 * A screen the remote engine sent; this device shows no remote engine's screens.
	 */
	public void sendUIDataRemote(String data) {
	}

	/**
	 * The remote user's answer to a screen ({"type", "data", "mode"}, as the screen's own
	 * sendFeedback takes them), sent to the engine by the screen in front; other frames carry no
	 * "data" and are not answers.
	 */
	public void feekbackDataRemote(String data) {
		final DiagnoseCallback target = screen;
		if (target == null) {
			return;
		}
		try {
			final JSONObject answer = new JSONObject(data);
			if (!answer.has("data")) {
				return;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.sendFeedback(answer.optString("type"), answer.optString("data"), answer.optInt("mode"));
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
