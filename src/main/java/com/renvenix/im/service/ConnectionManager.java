package com.renvenix.im.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.golo3.app.AppContextHolder;
import com.renvenix.im.ImManager;
import com.renvenix.im.ImMessageRegistry;
import com.renvenix.im.chat.MessageStore;
import com.renvenix.im.upload.UploadManager;
import com.renvenix.remote.RemoteDiagnoseManager;
import com.renvenix.socket.SocketClient;
import com.renvenix.socket.a.SocketCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import message.core.chat.ChatType;
import message.model.ChatMessage;

/**
 * The link to the IM server, at the setting im_address (host:port), through the app's socket
 * client: once connected it signs the user in (user_id and token); each chat message received is
 * stored (MessageStore), counted as unread (ImMessageRegistry) and told to the listeners
 * (ImManager, event 40028), a file message's file fetched (UploadManager); messages are sent as
 * {"type":"chat","to","content","extra"}. Remote diagnosis
 * frames ({"type":"remote","to", "status" or "data"}) go to RemoteDiagnoseManager.
 */
public final class ConnectionManager implements MessageSender, SocketCallback {
	/** The setting holding the IM server's address (host:port); without it nothing connects. */
	public static final String KEY_IM_ADDRESS = "im_address";
	/** Told to ImManager's listeners when a message arrives. */
	public static final int EVENT_MESSAGE = 40028;
	private static ConnectionManager instance;
	private SocketClient client;
	private volatile boolean connected;

	private ConnectionManager() {
	}

	public static synchronized ConnectionManager getInstance() {
		if (instance == null) {
			instance = new ConnectionManager();
		}
		return instance;
	}

	/** Connects and signs in the user of the settings, unless connected already. */
	public void connect() {
		final Context context = AppContextHolder.context;
		String address = SettingsStore.getInstance(context).getString(KEY_IM_ADDRESS, "");
		if (connected) {
			return;
		}
		if (TextUtils.isEmpty(address) || !address.contains(":")) {
			Log.w("ConnectionManager", "no IM server address; not connected");
			return;
		}
		if (client != null) {
			client.close();
		}
		int colon = address.lastIndexOf(':');
		client = new SocketClient("IM", address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)), this);
		final SocketClient current = client;
		current.uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				connected = msg.what == 12296;
				if (connected) {
					try {
						current.sendText(new JSONObject().put("type", "login")
								.put("user_id", SettingsStore.getInstance(context).getString("user_id", ""))
								.put("token", SettingsStore.getInstance(context).getString("token", "")).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		current.connect();
	}

	/** Whether the link to the IM server is up. */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * Sends the stored message to its room's user and records whether it went (STATUS_SENT or
	 * STATUS_FAILED).
	 */
	public void send(ChatMessage message) {
		boolean sent = false;
		try {
			sent = connected && client.sendText(new JSONObject().put("type", "chat").put("to", message.roomId)
					.put("content", message.content).put("extra", message.getExtra()).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		message.status = sent ? ChatMessage.STATUS_SENT : ChatMessage.STATUS_FAILED;
		MessageStore.getInstance(AppContextHolder.context).updateMessage(message);
	}

	/** Sends a remote diagnosis frame's data to the user; false while not connected. */
	public boolean sendRemote(String to, String data) {
		try {
			return connected && client.sendText(new JSONObject().put("type", "remote").put("to", to).put("data", data).toString());
		} catch (JSONException e) {
			return false;
		}
	}

	@Override
	public void onReceived(int businessId, byte[] data) {
		if (businessId != 7 || data.length < 2) {
			return;
		}
		try {
			JSONObject received = new JSONObject(new String(data, 1, data.length - 1, StandardCharsets.UTF_8));
			if ("remote".equals(received.optString("type"))) {
				RemoteDiagnoseManager.getInstance().receive(AppContextHolder.context, received.getString("from"), received);
				return;
			}
			if (!"chat".equals(received.optString("type"))) {
				return;
			}
			ChatMessage message = new ChatMessage();
			message.roomId = received.getString("from");
			message.type = ChatType.single.name();
			message.userId = received.getString("from");
			message.content = received.optString("content");
			message.time = received.optLong("time", System.currentTimeMillis());
			JSONObject extra = received.optJSONObject("extra");
			message.extra = extra == null ? null : extra.toString();
			final Context context = AppContextHolder.context;
			// A file (a report sent in the chat) is fetched before the message counts as sent.
			message.status = message.getExtra().has("file") ? 0 : ChatMessage.STATUS_SENT;
			MessageStore.getInstance(context).saveMessage(message);
			if (message.status == 0) {
				new UploadManager(context, message).download();
			}
			SettingsStore store = SettingsStore.getInstance(context);
			store.putInt(ImMessageRegistry.KEY_UNREAD_COUNT, store.getInt(ImMessageRegistry.KEY_UNREAD_COUNT, 0) + 1);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ImManager.getInstance(context).dispatch(EVENT_MESSAGE);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
