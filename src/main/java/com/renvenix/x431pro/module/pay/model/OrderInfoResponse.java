/*
 * Wraps the single-order answer that OrderRequester.getOrderInfo returns; the order and its code
 * sit in cyOrderInfoResult, which stays null until set.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The answer to the order request.
 */
public class OrderInfoResponse extends BaseBean {
	private static final long serialVersionUID = 1L;

	private OrderInfoResult cyOrderInfoResult;

	public OrderInfoResult getCyOrderInfoResult() {
		return cyOrderInfoResult;
	}

	public void setCyOrderInfoResult(OrderInfoResult cyOrderInfoResult) {
		this.cyOrderInfoResult = cyOrderInfoResult;
	}
}
