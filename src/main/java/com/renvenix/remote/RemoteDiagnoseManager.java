package com.renvenix.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.renvenix.diagnosemodule.JsonConstText;
import com.renvenix.im.service.ConnectionManager;
import com.renvenix.x431pro.activity.ReportShowActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote diagnosis of this device by a remote helper, over the IM link: the helper's status
 * (1 starts the session, 0 ends it) and frames reach the registered listeners (RemoteDataHandler,
 * which acts on special commands and messages, and RemoteDiagnoseSender, which hands answers to the
 * diagnosis engine), and what the engine shows goes back to the helper as RemoteMessageFilter
 * allows. Remote messages are handed to the screen that shows them (the sink), special commands to
 * the callbacks of the page in front.
 */
public final class RemoteDiagnoseManager {
	private static final String TAG = "RemoteDiagnoseManager";
	private static RemoteDiagnoseManager instance;

	/** The screen that shows remote messages; null while none is open. */
	public volatile RemoteDataSink sink;
	/** The remote callbacks of the page in front (the live values' graph pages); null when none. */
	public volatile RemoteCallbacks callbacks;
	/** The helper's user id while a session runs, else null. */
	private volatile String peer;
	private volatile Context context;
	private final List<RemoteEventListener> listeners = new CopyOnWriteArrayList<RemoteEventListener>();
	private final RemoteMessageFilter filter = new RemoteMessageFilter();
	/**
	 * Back on the brand list asks to stop ("StopRemotoDiagnose"): the session ends as the helper's
	 * status 0 ends it, and the helper is told over the link its frames go.
	 */
	private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String to = peer;
			if (to != null) {
				JSONObject end = new JSONObject(Collections.singletonMap("status", 0));
				ConnectionManager.getInstance().sendRemote(to, end.toString());
				receive(context, to, end);
			}
		}
	};

	private RemoteDiagnoseManager() {
	}

	public static synchronized RemoteDiagnoseManager getInstance() {
		if (instance == null) {
			instance = new RemoteDiagnoseManager();
		}
		return instance;
	}

	/** Whether a remote helper diagnoses through this device now. */
	public boolean isRunning() {
		return peer != null;
	}

	/**
	 * A remote frame the IM link received from the user: {"status": 1 or 0} starts or ends the
	 * session, {"data": text} is the helper's answer to a screen.
	 */
	public synchronized void receive(Context context, String from, JSONObject frame) {
		if (frame.has("status")) {
			int status = frame.optInt("status");
			if (status == 1 && peer == null) {
				peer = from;
				this.context = context.getApplicationContext();
				listeners.add(new RemoteDataHandler(context));
				listeners.add(new RemoteDiagnoseSender(context));
				this.context.registerReceiver(stopReceiver, new IntentFilter("StopRemotoDiagnose"));
			}
			if (!from.equals(peer)) {
				return;
			}
			for (RemoteEventListener listener : listeners) {
				listener.onDiagStatus(status);
			}
			if (status == 0) {
				peer = null;
				listeners.clear();
				this.context.unregisterReceiver(stopReceiver);
			}
		} else if (from.equals(peer)) {
			for (RemoteEventListener listener : listeners) {
				listener.onDataReceived(frame.optString("data"));
			}
		}
	}

	/**
	 * Passes what the engine sent the screen (a JSON packet, what 29, or a dataType-coded kind,
	 * what 3) to the helper while a session runs, as the filter allows.
	 */
	public void forward(Message msg) {
		String to = peer;
		if (to == null) {
			return;
		}
		try {
			JSONObject json;
			if (msg.what == 29) {
				json = new JSONObject(new String(msg.getData().getByteArray(JsonConstText.Const_Text_Cmd), StandardCharsets.UTF_8));
			} else {
				json = new JSONObject().put("type", msg.getData().getString(JsonConstText.Const_Text_Type))
						.put("data", msg.getData().getString(JsonConstText.Const_Text_Cmd));
			}
			if (filter.isAllowed(json.optString("type"), json)) {
				ConnectionManager.getInstance().sendRemote(to, json.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A special command of the remote party ("type":"special_cmd"): "page_select" shows the page
	 * ("page", from 0) of the page in front; "report" shows the helper's report of the systems
	 * ("systems", as ReportShowActivity reads "systemJson"); others are logged.
	 */
	public void handleSpecialCommand(String cmd, final JSONObject command) {
		if ("report".equals(cmd) && context != null) {
			context.startActivity(new Intent(context, ReportShowActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("systemJson", command.optString("systems", "[]")));
			return;
		}
		final RemoteCallbacks c = callbacks;
		if (!"page_select".equals(cmd) || c == null || c.statusListener == null) {
			Log.w(TAG, "special command without handler: " + cmd);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				c.statusListener.onStatus(command.optInt("page"));
			}
		});
	}

	/**
	 * A text message of the remote party ({"type": "remote_message", "message"}), whose text the
	 * sink shows.
	 */
	public void handleRemoteMessage(String message) {
		RemoteDataSink s = sink;
		if (s != null) {
			try {
				s.setRemoteMessage(new JSONObject(message).getString("message"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
