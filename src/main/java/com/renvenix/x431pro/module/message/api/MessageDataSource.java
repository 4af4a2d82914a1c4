package com.renvenix.x431pro.module.message.api;

import android.content.Context;

/**
 * The messages kept on the device.
 */
public class MessageDataSource {
	private final Context context;

	public MessageDataSource(Context context) {
		this.context = context;
	}
}
