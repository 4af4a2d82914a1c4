package com.renvenix.x431pro.module.soft.model;

import java.io.Serializable;

/**
 * The price of a piece of software for a device, such as its renewal price.
 */
public class DiagSoftPrice implements Serializable {
	private String softId;
	private double price;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyId;

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}
}
