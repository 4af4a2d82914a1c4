package com.renvenix.remote;

import android.util.Log;

import org.json.JSONObject;

/**
 * Hands what the remote diagnosis party sends to the screen that shows it (the sink).
 */
public final class RemoteDiagnoseManager {
	private static final String TAG = "RemoteDiagnoseManager";
	private static RemoteDiagnoseManager instance;

	/** The screen that shows remote messages; null while none is open. */
	public volatile RemoteDataSink sink;

	private RemoteDiagnoseManager() {
	}

	public static synchronized RemoteDiagnoseManager getInstance() {
		if (instance == null) {
			instance = new RemoteDiagnoseManager();
		}
		return instance;
	}

	/**
	 * A special command of the remote party ("type":"special_cmd"). No command has a handler in
	 * this build; it is logged.
	 */
	public void handleSpecialCommand(String cmd, JSONObject command) {
		Log.w(TAG, "special command without handler: " + cmd);
	}

	/**
	 * A text message of the remote party ("type":"remote_message"), shown by the sink.
	 */
	public void handleRemoteMessage(String message) {
		RemoteDataSink s = sink;
		if (s != null) {
			s.setRemoteMessage(message);
		}
	}
}
