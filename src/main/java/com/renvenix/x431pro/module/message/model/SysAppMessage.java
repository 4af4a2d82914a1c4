/*
 * A plain Serializable bean. Its toString prints both fields, showing "null" for unset ones, and
 * LatestMessagesResult includes that text in its own toString.
 */
package com.renvenix.x431pro.module.message.model;

import java.io.Serializable;

/**
 * One app message the back-end pushes to devices: its id and title.
 */
public class SysAppMessage implements Serializable {
	private String appMsgId;
	private String messageTitle;

	public String getAppMsgId() {
		return appMsgId;
	}

	public void setAppMsgId(String appMsgId) {
		this.appMsgId = appMsgId;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	@Override
	public String toString() {
		return "SysAppMessage{appMsgId=" + appMsgId + ", messageTitle=" + messageTitle + "}";
	}
}
