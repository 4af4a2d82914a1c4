package com.renvenix.physics.entity;

/**
 * Hardware details of a diagnostic device (DPU/VCI): serial number, type, board version and
 * hardware id.
 */
public class DPUHardwareInfo {
	public String serialNo;
	public String deviceType;
	public String pcbVersion;
	public String hardwareId;

	public DPUHardwareInfo() {
	}
}
