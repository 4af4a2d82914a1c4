package com.renvenix.x431pro.module.systemcode.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * A connector on the back-end's list of forbidden products: its serial number, whether it is
 * forbidden (forbitFlag "1") or no longer (forbitFlag "2"), and its upgrade flag.
 */
public class ForbidProduct implements Serializable {
	private String serialNo;
	private String forbitFlag;
	private String upgradeFlag;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getForbitFlag() {
		return forbitFlag;
	}

	public void setForbitFlag(String forbitFlag) {
		this.forbitFlag = forbitFlag;
	}

	public String getUpgradeFlag() {
		return upgradeFlag;
	}

	public void setUpgradeFlag(String upgradeFlag) {
		this.upgradeFlag = upgradeFlag;
	}

	/** The connector is forbidden. */
	@JsonIgnore
	public boolean isInBlackList() {
		return "1".equals(forbitFlag);
	}

	/** The connector is no longer forbidden. */
	@JsonIgnore
	public boolean isUnForbidden() {
		return "2".equals(forbitFlag);
	}
}
