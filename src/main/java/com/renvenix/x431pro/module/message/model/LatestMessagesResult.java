package com.renvenix.x431pro.module.message.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * The back-end's answer to getTheNewsAppMsgPush: the newest app message for the devices asked
 * about, or none.
 */
public class LatestMessagesResult extends BaseResponse {
	private SysAppMessage sysAppMessage;

	@JsonIgnore
	public boolean isSuccess() {
		return getCode() == 0;
	}

	public SysAppMessage getSysAppMessage() {
		return sysAppMessage;
	}

	public void setSysAppMessage(SysAppMessage sysAppMessage) {
		this.sysAppMessage = sysAppMessage;
	}

	@Override
	public String toString() {
		return "LatestMessagesResult{code=" + getCode() + ", msg=" + getMsg() + ", sysAppMessage=" + sysAppMessage + "}";
	}
}
