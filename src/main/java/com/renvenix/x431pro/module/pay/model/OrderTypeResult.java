/*
 * Carries the list of packages on sale together with the result code of the request.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The maintenance service packages on sale: code 0 on success.
 */
public class OrderTypeResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * -1 until set, so an answer that lacks a code does not pass for success (0).
	 */
	private int code = -1;
	/**
	 * Each entry is one OrderType; the list stays null when it is never set.
	 */
	private java.util.List<OrderType> cyOrderTypes;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public java.util.List<OrderType> getCyOrderTypes() {
		return cyOrderTypes;
	}

	public void setCyOrderTypes(java.util.List<OrderType> cyOrderTypes) {
		this.cyOrderTypes = cyOrderTypes;
	}
}
