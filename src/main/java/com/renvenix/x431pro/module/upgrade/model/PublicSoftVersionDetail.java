package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/**
 * The newest version of a public package (such as the diagnosis base service) as the back-end
 * lists it.
 */
public class PublicSoftVersionDetail implements Serializable {
	private long pubVersionDetailId;
	private String softName;
	private String softPackageID;
	private String versionNo;
	private String lanId;

	public long getPubVersionDetailId() {
		return pubVersionDetailId;
	}

	public String getSoftName() {
		return softName;
	}

	public String getSoftPackageID() {
		return softPackageID;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public String getLanId() {
		return lanId;
	}
}
