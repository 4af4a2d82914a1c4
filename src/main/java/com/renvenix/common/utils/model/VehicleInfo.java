package com.renvenix.common.utils.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What an automatic vehicle search reported: the VIN, the software packages that fit (their ids
 * joined by commas, and each with its model and year) and an error code.
 */
public class VehicleInfo implements Serializable {
	private String vin;
	private String softIds;
	private String errorCode;
	private ArrayList<SoftwareInfo> autoSearchSoftInfoArrayList = new ArrayList<>();

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getSoftIds() {
		return softIds;
	}

	public void setSoftIds(String softIds) {
		this.softIds = softIds;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public ArrayList<SoftwareInfo> getAutoSearchSoftInfoArrayList() {
		return autoSearchSoftInfoArrayList;
	}

	public void setAutoSearchSoftInfoArrayList(ArrayList<SoftwareInfo> autoSearchSoftInfoArrayList) {
		this.autoSearchSoftInfoArrayList = autoSearchSoftInfoArrayList;
	}
}
