package com.renvenix.x431pro.module.pay.model;

import java.io.Serializable;

/**
 * A piece of software in an order.
 */
public class PayOrderItem implements Serializable {
	private String softId;
	private String softName;
	private String version;
	/** The price as the back-end writes it, such as "0.0" for free software. */
	private String price;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyId;

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}
}
