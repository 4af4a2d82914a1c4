package com.renvenix.x431pro.module.soft;

import java.io.Serializable;

/**
 * A software bundle of the shop: amount pieces of software, chosen by the buyer from the
 * bundle's list, for one total price.
 */
public class SoftPackage implements Serializable {
	private int softPackageId;
	private String softPackageName;
	private String softPackageDesc;
	/** How many pieces of software the buyer picks. */
	private int amount;
	private double totalPrice;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyId;

	public int getSoftPackageId() {
		return softPackageId;
	}

	public void setSoftPackageId(int softPackageId) {
		this.softPackageId = softPackageId;
	}

	public String getSoftPackageName() {
		return softPackageName;
	}

	public void setSoftPackageName(String softPackageName) {
		this.softPackageName = softPackageName;
	}

	public String getSoftPackageDesc() {
		return softPackageDesc;
	}

	public void setSoftPackageDesc(String softPackageDesc) {
		this.softPackageDesc = softPackageDesc;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}
}
