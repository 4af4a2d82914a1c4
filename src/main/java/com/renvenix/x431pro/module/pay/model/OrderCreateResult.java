package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * The back-end's answer to a new software order: code 0 with the order number, 754 when the
 * device already has an unpaid order.
 */
public class OrderCreateResult extends BaseResponse {
	private String ordersn;

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}
}
