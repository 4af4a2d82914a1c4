package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with the user's software orders for a device.
 */
public class OrderListResult extends BaseResponse {
	private List<OrderItem> orderList;

	public List<OrderItem> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderItem> orderList) {
		this.orderList = orderList;
	}
}
