package com.renvenix.x431pro.module.soft.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * One vehicle software package as the back-end lists it for a device, with what the app works
 * out about it: the download address, the installed version and whether it is expired.
 */
public class SoftItem implements Serializable {
	private String softPackageID;
	/** The software's id in the shop. */
	private String softId;
	private String softName;
	private String versionNo;
	private String versionDetailId;
	private String lanId;
	/** Last day of use, yyyy-MM-dd. */
	private String freeUseEndTime;
	/** The server's date when it answered, yyyy-MM-dd. */
	private String serverCurrentTime;
	/** Size of the package file in bytes. */
	private long fileSize;
	/** 1 app (apk), 2 public package (zip), 3 vehicle package (zip). */
	private int type;
	/** 1 when the device has bought the package. */
	private int purchased;
	/** "1" for a package that is free to use. */
	private String freeType;
	/** The region the make belongs to: ASIA, CHINA, EUROPE, USA, HEAVYDUTY or RESET. */
	private String area;
	/** The shop price, in the currency of currencyId. */
	private double price;
	/** The ISO 4217 numeric code of the price's currency. */
	private int currencyId;
	private String url;
	private String maxOldVersion;
	private boolean checked;
	private boolean expired;
	private boolean must;
	/** When this version was released, as the back-end writes it. */
	private String softUpdateTime;
	/** The kind of vehicle the software diagnoses, as the back-end names it. */
	private String diagVehicleType;
	/** The region the software is meant for, as the back-end names it. */
	private String softApplicableArea;

	public String getSoftUpdateTime() {
		return softUpdateTime;
	}

	public void setSoftUpdateTime(String softUpdateTime) {
		this.softUpdateTime = softUpdateTime;
	}

	public String getDiagVehicleType() {
		return diagVehicleType;
	}

	public void setDiagVehicleType(String diagVehicleType) {
		this.diagVehicleType = diagVehicleType;
	}

	public String getSoftApplicableArea() {
		return softApplicableArea;
	}

	public void setSoftApplicableArea(String softApplicableArea) {
		this.softApplicableArea = softApplicableArea;
	}

	public String getSoftPackageID() {
		return softPackageID;
	}

	public void setSoftPackageID(String softPackageID) {
		this.softPackageID = softPackageID;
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

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	public String getLanId() {
		return lanId;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public String getFreeUseEndTime() {
		return freeUseEndTime;
	}

	public void setFreeUseEndTime(String freeUseEndTime) {
		this.freeUseEndTime = freeUseEndTime;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(String serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPurchased() {
		return purchased;
	}

	public void setPurchased(int purchased) {
		this.purchased = purchased;
	}

	public String getFreeType() {
		return freeType;
	}

	public void setFreeType(String freeType) {
		this.freeType = freeType;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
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
	 * Where the package is downloaded from; set by the app, not sent by the back-end.
	 */
	@JsonIgnore
	public String getUrl() {
		return url;
	}

	@JsonIgnore
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The version installed on the device, "" when none.
	 */
	@JsonIgnore
	public String getMaxOldVersion() {
		return maxOldVersion;
	}

	@JsonIgnore
	public void setMaxOldVersion(String maxOldVersion) {
		this.maxOldVersion = maxOldVersion;
	}

	@JsonIgnore
	public boolean isChecked() {
		return checked;
	}

	@JsonIgnore
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * True once the last day of use is before the server's date.
	 */
	@JsonIgnore
	public boolean getExpired() {
		return expired;
	}

	@JsonIgnore
	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	/**
	 * True for a package the device must have.
	 */
	@JsonIgnore
	public boolean isMust() {
		return must;
	}

	@JsonIgnore
	public void setMust(boolean must) {
		this.must = must;
	}

	@Override
	public String toString() {
		return "SoftItem [softPackageID=" + softPackageID + ", versionNo=" + versionNo + ", versionDetailId="
				+ versionDetailId + ", lanId=" + lanId + ", purchased=" + purchased + ", expired=" + expired + "]";
	}
}
