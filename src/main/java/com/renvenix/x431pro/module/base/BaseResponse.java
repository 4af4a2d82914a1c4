package com.renvenix.x431pro.module.base;

import java.io.Serializable;

/**
 * A server answer: code 0 is success, msg tells why not.
 */
public class BaseResponse implements Serializable {
	private int code = -1;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
