package com.renvenix.x431pro.activity.version;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The answer to the shop statistics request: code 0 and, as data, the count of new shop items.
 */
public class ShopStatisticsResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private int data;

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
