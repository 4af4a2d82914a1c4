package com.renvenix.x431pro.utils.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One vehicle make's software for a device serial number: the package as the back-end lists it
 * and, once installed, where it lies on the device. Rows live in the CAR_ICON table.
 */
public class CarIcon implements Serializable {
	public Long id;
	public String serialNo;
	/**
	 * The package id as the back-end spells it, such as "BMW" or "EOBD2"; "" for a make found
	 * only on the device.
	 */
	public String softPackageId = "";
	/** The package's name as the back-end gives it. */
	public String softName;
	/** The make's code; the package's folder and icon are named after it. */
	public String makeCode;
	public String folderName;
	public String englishName;
	public String chineseName;
	public String engAbbr;
	public String chnAbbr;
	/** ASIA, CHINA, EUROPE, USA, HEAVYDUTY or RESET; "" when unknown. */
	public String area = "";
	/** True when the package is installed on the device. */
	public Boolean enabled = Boolean.FALSE;
	/** "1" for an icon that is kept up to date from the package folder. */
	public String flag = "1";
	/** The version installed, when known. */
	public String versionNo;
	/** The installed versions, newest first, separated by commas. */
	public String versionList;
	public String maxVersion;
	public String versionPath;
	public String vehiclePath;
	public String iconPath;
	/** True when the newest installed version has its licence. */
	public boolean validPackage;
	public int packageType;
	/** "1" when the device has bought the package. */
	public String purchaseFlag = "0";
	/** "1" for a package that is free to use. */
	public String freeType;
	/** Higher orders are listed first; null counts as 0. */
	public Integer order;
	/** The letter the list is sorted and indexed by; worked out, not stored. */
	public transient String sortKey;

	public CarIcon() {
	}

	public Integer getOrder() {
		return order;
	}

	/**
	 * The name in the app's language: the Chinese name for a Chinese locale, otherwise the
	 * English one; the abbreviation, then the back-end's name, stand in for an empty name.
	 */
	public String getLocalizedName(Context context) {
		boolean chinese = context != null
				&& "zh".equalsIgnoreCase(context.getResources().getConfiguration().locale.getLanguage());
		String name = chinese ? firstNonEmpty(chineseName, chnAbbr) : firstNonEmpty(englishName, engAbbr);
		return firstNonEmpty(name, softName);
	}

	/**
	 * Fills an empty Chinese or English name with its abbreviation, or else the back-end's name,
	 * for lists that show chineseName and englishName as they are.
	 */
	public void localizeNames(Context context) {
		chineseName = firstNonEmpty(firstNonEmpty(chineseName, chnAbbr), softName);
		englishName = firstNonEmpty(firstNonEmpty(englishName, engAbbr), softName);
	}

	private static String firstNonEmpty(String first, String second) {
		return TextUtils.isEmpty(first) ? second : first;
	}

	@Override
	public String toString() {
		return "CarIcon [serialNo=" + serialNo + ", softPackageId=" + softPackageId + ", makeCode=" + makeCode
				+ ", area=" + area + ", enabled=" + enabled + ", purchaseFlag=" + purchaseFlag + ", maxVersion="
				+ maxVersion + "]";
	}
}
