/*
 * Holds one shopping-cart row as private fields, each behind a plain getter and setter, with no
 * logic of its own. DaoSession registers it as the entity of ShoppingCarDao. Nothing in the class
 * links the amounts or checks any value, so callers must keep related fields consistent
 * themselves.
 */
package com.renvenix.x431pro.utils.db;

/**
 * A row of the shopping cart: a piece of software the user means to buy for a device.
 */
public class ShoppingCar {
	/**
	 * A Long rather than a long, so null can stand for a row without an id.
	 */
	private Long id;
	private String softId;
	private String softName;
	private String softPackageId;
	private String version;
	/**
	 * Amounts are doubles, given in the currency that currencyId names.
	 */
	private double price;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyId;
	private String serialNo;
	/** 0 purchase, 1 renewal. */
	private int buyType;
	/**
	 * Set on its own: setPrice does not change it, so a caller that changes price or quantity must
	 * update this as well.
	 */
	private double totalPrice;
	/**
	 * Held as text rather than a Date; its format is whatever the caller writes.
	 */
	private String date;
	private String icon;
	/** The software's language id. */
	private String landId;
	/** Whether the row is ticked in the cart; not stored. */
	private boolean check;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public String getSoftPackageId() {
		return softPackageId;
	}

	public void setSoftPackageId(String softPackageId) {
		this.softPackageId = softPackageId;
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

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public int getBuyType() {
		return buyType;
	}

	public void setBuyType(int buyType) {
		this.buyType = buyType;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLandId() {
		return landId;
	}

	public void setLandId(String landId) {
		this.landId = landId;
	}

	/**
	 * Defaults to false, so a new row starts unticked.
	 */
	public boolean isCheck() {
		return check;
	}

	/**
	 * The setter is named setIsCheck while the getter is isCheck, so callers and any code that
	 * pairs accessors by name must use these exact names.
	 */
	public void setIsCheck(boolean check) {
		this.check = check;
	}
}
