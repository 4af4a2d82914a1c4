package com.renvenix.x431pro.module.pay.model;

import java.io.Serializable;

/**
 * A software order of the user.
 */
public class OrderItem implements Serializable {
	/** Not paid. */
	public static final int STATUS_UNPAID = 0;
	/** Paid. */
	public static final int STATUS_PAID = 1;

	private String ordersn;
	/** When the order was made, as the back-end writes it. */
	private String ordertime;
	/** STATUS_UNPAID or STATUS_PAID. */
	private int status;
	private String totalprice;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyid;

	public String getOrdersn() {
		return ordersn;
	}

	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public int getCurrencyid() {
		return currencyid;
	}

	public void setCurrencyid(int currencyid) {
		this.currencyid = currencyid;
	}
}
