package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The result of a maintenance service request: code 0 on success.
 */
public class ResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int code = -1;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
