package com.renvenix.x431pro.utils.diagnostic.bean;

import java.io.Serializable;

/**
 * A diagnostic log of one vehicle's diagnosis, to be sent as feedback: the device and vehicle it
 * belongs to, where it lies, and the zip it is packed into for the upload.
 */
public class DiagnosticFile implements Serializable {
	private static final long serialVersionUID = 1;
	private String deviceSN;
	private String vehicleSoftname;
	private String fullFilePath;
	private String zipFilePath;
	/** When the log was made, in milliseconds since 1970. */
	private long createDate;

	public DiagnosticFile(String deviceSN, String vehicleSoftname, String fullFilePath, long createDate) {
		this.deviceSN = deviceSN;
		this.vehicleSoftname = vehicleSoftname;
		this.fullFilePath = fullFilePath;
		this.createDate = createDate;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public String getVehicleSoftname() {
		return vehicleSoftname;
	}

	public String getFullFilePath() {
		return fullFilePath;
	}

	public String getZipFilePath() {
		return zipFilePath;
	}

	public void setZipFilePath(String zipFilePath) {
		this.zipFilePath = zipFilePath;
	}

	public long getCreateDate() {
		return createDate;
	}
}
