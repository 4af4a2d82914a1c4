package com.renvenix.x431pro.module.soft.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to a shop request that returns no list: code 0 on success, with data for
 * the answers that carry a value (the purchase state: "1" buy single software, "2" buy bundles).
 */
public class OrderStatus extends BaseResponse {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
