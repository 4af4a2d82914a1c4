/*
 * Describes one maintenance service package from the list that OrderTypeResult holds; its id and
 * price are the values an order of that package is created with.
 */
package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * A maintenance service package: id, name, price and remark.
 */
public class OrderType extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int orderTypeId;
	private String orderTypeName;
	/**
	 * Kept as a double, but OrderRequester.createOrder takes the id and the price as text, so a
	 * caller turns both into strings before ordering.
	 */
	private double orderTypePrice;
	private String remark;

	public int getOrderTypeId() {
		return orderTypeId;
	}

	public void setOrderTypeId(int orderTypeId) {
		this.orderTypeId = orderTypeId;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public void setOrderTypeName(String orderTypeName) {
		this.orderTypeName = orderTypeName;
	}

	public double getOrderTypePrice() {
		return orderTypePrice;
	}

	public void setOrderTypePrice(double orderTypePrice) {
		this.orderTypePrice = orderTypePrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
