package com.renvenix.x431pro.utils.db;

/**
 * A connector used on this device, by its serial number.
 */
public class DeviceRecord {
	public String serialNo;

	public DeviceRecord(String serialNo) {
		this.serialNo = serialNo;
	}
}
