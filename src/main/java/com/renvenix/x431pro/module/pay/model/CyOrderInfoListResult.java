package com.renvenix.x431pro.module.pay.model;

import com.renvenix.x431pro.module.base.BaseBean;

/**
 * The maintenance service orders of a device: code 0 on success, 405 when it has none.
 */
public class CyOrderInfoListResult extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int code = -1;
	private java.util.List<OrderInfo> cyOrderInfoList;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public java.util.List<OrderInfo> getCyOrderInfoList() {
		return cyOrderInfoList;
	}

	public void setCyOrderInfoList(java.util.List<OrderInfo> cyOrderInfoList) {
		this.cyOrderInfoList = cyOrderInfoList;
	}
}
