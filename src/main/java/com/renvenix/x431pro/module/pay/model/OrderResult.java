/*
 * Holds what createOrder brings back for a new maintenance service order: the result code, the
 * device serial number, the creation time and the order number.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * A created maintenance service order: code 0 on success, its number, serial number and creation time.
 */
public class OrderResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * -1 until set, so an answer with no code is not taken for success (0).
	 */
	private int code = -1;
	/**
	 * The number that OrderRequester.getOrderInfo and cancelOrder send as launchOrderNo to look up
	 * or cancel this order.
	 */
	private String launchOrderNo;
	private String serialNo;
	private String orderCreateTime;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getLaunchOrderNo() {
		return launchOrderNo;
	}

	public void setLaunchOrderNo(String launchOrderNo) {
		this.launchOrderNo = launchOrderNo;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
}
