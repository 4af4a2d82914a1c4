/*
 * Holds one software version record tied to a serial number. Equality and hashing use only
 * softPackageId (after StringSuffixHelper.stripSfSuffix), serialNo and versionNo, so id, enabled
 * and languageList never affect equals or hashCode.
 */
package com.renvenix.x431pro.utils.db;

import com.renvenix.x431pro.utils.StringSuffixHelper;

public class CarVersion {
	
	Long id;
	public String serialNo;
	public String softPackageId;
	public String versionNo;
	public Boolean enabled;
	public String languageList;
	
	public CarVersion() {
		
	}
	
	public CarVersion(Long carId, String serialNo, String softPackageId, String versionNo, Boolean enabled, String languageList) {
		super();
		this.id = carId;
		this.serialNo = serialNo;
		this.softPackageId = softPackageId;
        this.versionNo = versionNo;
        this.enabled = enabled;
        this.languageList = languageList;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o)
			return true;
		if (o instanceof CarVersion) {
			CarVersion type = (CarVersion) o;
			// Package ids are compared only after stripSfSuffix on both sides, so two ids that
			// differ only in what that call removes count as the same version.
			if (StringSuffixHelper.stripSfSuffix(type.softPackageId).equals(StringSuffixHelper.stripSfSuffix(softPackageId))
					&& type.serialNo.equals(serialNo) 
					&& type.versionNo.equals(versionNo))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Sums the hashes of the same three values that equals compares, so equal objects always
		// get equal hashes; an int overflow in the sum just wraps.
		return StringSuffixHelper.stripSfSuffix(softPackageId).hashCode() + serialNo.hashCode() + versionNo.hashCode();
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "CarVersion [id=" + id + ", serialNo=" + serialNo + ", softPackageId=" + softPackageId + ", versionNo=" + versionNo + ", languageList=" + languageList
				+ "]";
	}
}
