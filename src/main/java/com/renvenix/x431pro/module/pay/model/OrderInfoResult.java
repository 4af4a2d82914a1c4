/*
 * Carries one maintenance service order together with the result code of the request that fetched
 * it.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * One maintenance service order: code 0 on success.
 */
public class OrderInfoResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts at -1, so an answer with no code does not pass for success (0).
	 */
	private int code = -1;
	private OrderInfo cyOrderInfo;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public OrderInfo getCyOrderInfo() {
		return cyOrderInfo;
	}

	public void setCyOrderInfo(OrderInfo cyOrderInfo) {
		this.cyOrderInfo = cyOrderInfo;
	}
}
