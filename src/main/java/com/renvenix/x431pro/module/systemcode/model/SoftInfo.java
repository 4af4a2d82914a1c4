package com.renvenix.x431pro.module.systemcode.model;

import java.io.Serializable;

/**
 * The vehicle software a diagnosis runs: its package id and version (such as "V10.25").
 */
public class SoftInfo implements Serializable {
	private String softPackageid;
	private String softVersion;

	public String getSoftPackageid() {
		return softPackageid;
	}

	public void setSoftPackageid(String softPackageid) {
		this.softPackageid = softPackageid;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}
}
