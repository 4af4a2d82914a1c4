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

	/**
	 * The details in the order DeviceInfoParser.parse gives them; a missing one is "".
	 */
	public DPUHardwareInfo(String[] infos) {
		serialNo = item(infos, 0);
		deviceType = item(infos, 1);
		pcbVersion = item(infos, 2);
		hardwareId = item(infos, 3);
	}

	private static String item(String[] infos, int index) {
		return infos != null && index < infos.length && infos[index] != null ? infos[index] : "";
	}
}
