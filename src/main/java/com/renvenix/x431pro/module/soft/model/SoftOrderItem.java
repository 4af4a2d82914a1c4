package com.renvenix.x431pro.module.soft.model;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.io.Serializable;

/**
 * A piece of software in a bundle, as it goes into the bundle's order.
 */
public class SoftOrderItem implements Serializable {
	private int softId;
	private String softName;
	private String version;
	private double price;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyId;
	private boolean check;

	public int getSoftId() {
		return softId;
	}

	public void setSoftId(int softId) {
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

	/**
	 * Whether the user has ticked it in the list; not sent by the back-end.
	 */
	@JsonIgnore
	public boolean isCheck() {
		return check;
	}

	@JsonIgnore
	public void setIsCheck(boolean check) {
		this.check = check;
	}
}
