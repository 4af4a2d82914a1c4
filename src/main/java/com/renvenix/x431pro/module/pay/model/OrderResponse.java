/*
 * Wraps the answer that OrderRequester.createOrder returns; the created order and its code sit in
 * cyOrderResult, which stays null until set.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The answer to the create order request.
 */
public class OrderResponse extends BaseBean {
	private static final long serialVersionUID = 1L;

	private OrderResult cyOrderResult;

	public OrderResult getCyOrderResult() {
		return cyOrderResult;
	}

	public void setCyOrderResult(OrderResult cyOrderResult) {
		this.cyOrderResult = cyOrderResult;
	}
}
