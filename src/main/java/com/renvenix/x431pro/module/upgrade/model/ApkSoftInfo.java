package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/**
 * A newer version of the app as the back-end tells of it, kept as JSON in the setting
 * "apk_soft_info" (see DeviceInfoUtils).
 */
public class ApkSoftInfo implements Serializable {
	private String versionNo;

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
