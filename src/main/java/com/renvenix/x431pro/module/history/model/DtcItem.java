package com.renvenix.x431pro.module.history.model;

import java.io.Serializable;

/**
 * A fault code kept in a diagnosis record: the code, its description and status, and the system
 * it was read from.
 */
public class DtcItem implements Serializable {
	private String DTC;
	private String description;
	private String status;
	private String systemName;

	public String getDTC() {
		return DTC;
	}

	public void setDTC(String DTC) {
		this.DTC = DTC;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
}
