package com.renvenix.im.upload;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.renvenix.im.chat.MessageStore;

import message.model.ChatMessage;

/**
 * Carries one chat message's file (session) between the server and this device and records the
 * result on the stored message.
 */
public final class UploadManager {
	private final Context context;
	/** The message being handled. */
	public ChatMessage session;
	/** Moves the message's file. */
	public final HttpUtils fileUploader = new HttpUtils();
	private volatile boolean ready = true;

	public UploadManager(Context context, ChatMessage session) {
		this.context = context.getApplicationContext();
		this.session = session;
	}

	/**
	 * Fetches the message's file (its content is the file's address) into the chat folder of its
	 * room, off the main thread (MessageHandler); the message is then marked sent, with the file
	 * as its extra "thumbPath", or failed.
	 */
	public void download() {
		android.os.HandlerThread thread = new android.os.HandlerThread("ChatFile");
		thread.start();
		new MessageHandler(this, thread.getLooper()).obtainMessage(17, session).sendToTarget();
	}

	public void markSent(ChatMessage message) {
		message.status = ChatMessage.STATUS_SENT;
		MessageStore.getInstance(context).updateMessage(message);
	}

	public void markFailed(ChatMessage message) {
		message.status = ChatMessage.STATUS_FAILED;
		MessageStore.getInstance(context).updateMessage(message);
	}

	/**
	 * False while the chat is not ready for another message.
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
