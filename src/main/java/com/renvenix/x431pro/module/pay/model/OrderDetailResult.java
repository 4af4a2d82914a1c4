package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/**
 * The back-end's answer with one order: the order itself and the software in it.
 */
public class OrderDetailResult extends BaseResponse {
	private OrderItem userOrderDTO;
	private List<PayOrderItem> orderDetailList;

	public OrderItem getUserOrderDTO() {
		return userOrderDTO;
	}

	public void setUserOrderDTO(OrderItem userOrderDTO) {
		this.userOrderDTO = userOrderDTO;
	}

	public List<PayOrderItem> getOrderDetailList() {
		return orderDetailList;
	}

	public void setOrderDetailList(List<PayOrderItem> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}
}
