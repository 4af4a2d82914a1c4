/*
 * Wraps the answer that OrderRequester.getOrderTypes returns; the packages on sale and the result
 * code sit in cyOrderTypeResult, which stays null until set.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The answer to the maintenance service package request.
 */
public class OrderTypeResponse extends BaseBean {
	private static final long serialVersionUID = 1L;

	private OrderTypeResult cyOrderTypeResult;

	public OrderTypeResult getCyOrderTypeResult() {
		return cyOrderTypeResult;
	}

	public void setCyOrderTypeResult(OrderTypeResult cyOrderTypeResult) {
		this.cyOrderTypeResult = cyOrderTypeResult;
	}
}
