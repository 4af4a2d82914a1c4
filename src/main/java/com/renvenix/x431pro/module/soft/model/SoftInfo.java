package com.renvenix.x431pro.module.soft.model;

import org.codehaus.jackson.annotate.JsonIgnore;

import java.io.Serializable;

/**
 * A piece of software a device may take free of charge, as the product's configuration lists it.
 */
public class SoftInfo implements Serializable {
	private String softId;
	private String softName;
	private String softPackageId;
	/** The newest version, such as "V10.12". */
	private String maxVersionNo;
	/** Whether the user has ticked it in the list; not sent by the back-end. */
	@JsonIgnore
	public boolean isCheck;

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

	public String getMaxVersionNo() {
		return maxVersionNo;
	}

	public void setMaxVersionNo(String maxVersionNo) {
		this.maxVersionNo = maxVersionNo;
	}
}
