package com.renvenix.common.utils.model;

import java.io.Serializable;

/**
 * A software package an automatic vehicle search found, with the model and year it found it for.
 */
public class SoftwareInfo implements Serializable {
	private String softID;
	private String model;
	private String year;

	public String getSoftID() {
		return softID;
	}

	public void setSoftID(String softID) {
		this.softID = softID;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
}
