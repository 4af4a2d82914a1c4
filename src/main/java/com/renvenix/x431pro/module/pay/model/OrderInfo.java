/*
 * Holds one maintenance service order as the back-end sends it; OrderInfoResult carries one of
 * these and CyOrderInfoListResult a list of them.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * One maintenance service order: its number, state (0 new, unpaid) and creation time.
 */
public class OrderInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String launchOrderNo;
	/**
	 * 0 marks a new, unpaid order; an int field that is never set also stays 0, so a missing state
	 * reads as unpaid.
	 */
	private int orderState;
	/**
	 * Kept as text in the back-end's own format; nothing here parses it.
	 */
	private String orderCreateTime;

	public String getLaunchOrderNo() {
		return launchOrderNo;
	}

	public void setLaunchOrderNo(String launchOrderNo) {
		this.launchOrderNo = launchOrderNo;
	}

	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public String getOrderCreateTime() {
		return orderCreateTime;
	}

	public void setOrderCreateTime(String orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
	}
}
