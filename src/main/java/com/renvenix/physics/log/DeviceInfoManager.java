package com.renvenix.physics.log;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.physics.device.DeviceInfoParser;
import com.renvenix.physics.entity.DPUHardwareInfo;
import com.renvenix.physics.entity.SoftwareInfo;

import java.io.File;

/**
 * What is known on this device about each connector, one DeviceInfoRecord per serial number in
 * the folder "deviceinfo" of the app's data: the details the back-end gave for it (serialInfo),
 * and its hardware (serialNo, deviceType, pcbVersion, hardwareId) and download program version
 * (downloadVersion) as the connector reported them.
 */
public final class DeviceInfoManager {
	private static final String FOLDER = "deviceinfo";
	private static DeviceInfoManager instance;

	/** The folder of the records. */
	public final String dataDir;

	private DeviceInfoManager(Context context) {
		dataDir = recordDir(context.getFilesDir().getAbsolutePath());
	}

	public static synchronized DeviceInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfoManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	private static String recordDir(String dataPath) {
		return new File(dataPath, FOLDER).getPath();
	}

	/**
	 * The back-end's details of the connector, or "" when none are kept.
	 */
	public String getSerialInfo(String serialNo) {
		return DeviceInfoRecord.load(dataDir, serialNo, null).properties.getProperty("serialInfo", "");
	}

	public void setSerialInfo(String serialNo, String info) {
		DeviceInfoRecord record = DeviceInfoRecord.load(dataDir, serialNo, null);
		record.properties.setProperty("serialInfo", info == null ? "" : info);
		record.save();
	}

	/**
	 * Keeps whether the back-end forbids the connector ("forbiddenState": "1" forbidden, "2" not).
	 */
	public void setForbiddenState(String serialNo, String state) {
		DeviceInfoRecord record = DeviceInfoRecord.load(dataDir, serialNo, null);
		record.properties.setProperty("forbiddenState", state == null ? "" : state);
		record.save();
	}

	/**
	 * The connector's hardware as recorded under the data folder dataPath, or null when it has
	 * not been recorded.
	 */
	public DPUHardwareInfo getHardwareInfo(String serialNo, String dataPath) {
		java.util.Properties properties = DeviceInfoRecord.load(recordDir(dataPath), serialNo, null).properties;
		if (TextUtils.isEmpty(properties.getProperty("serialNo"))) {
			return null;
		}
		DPUHardwareInfo info = new DPUHardwareInfo();
		info.serialNo = properties.getProperty("serialNo");
		info.deviceType = properties.getProperty("deviceType", "");
		info.pcbVersion = properties.getProperty("pcbVersion", "");
		info.hardwareId = properties.getProperty("hardwareId", "");
		return info;
	}

	/**
	 * Keeps the connector's details, in the order DeviceInfoParser.parse gives them, under its
	 * serial number in the data folder dataPath.
	 */
	public void setHardwareInfo(String[] infos, String dataPath) {
		DPUHardwareInfo info = new DPUHardwareInfo(infos);
		DeviceInfoRecord record = DeviceInfoRecord.load(recordDir(dataPath), info.serialNo, null);
		record.properties.setProperty("serialNo", info.serialNo);
		record.properties.setProperty("deviceType", info.deviceType);
		record.properties.setProperty("pcbVersion", info.pcbVersion);
		record.properties.setProperty("hardwareId", info.hardwareId);
		record.properties.setProperty("downloadVersion", infos[DeviceInfoParser.INDEX_DOWNLOAD_VERSION]);
		record.save();
	}

	/**
	 * The connector's software as recorded under the data folder dataPath, or null when it has
	 * not been recorded.
	 */
	public SoftwareInfo getSoftwareInfo(String serialNo, String dataPath) {
		String version = getDownloadVersion(serialNo, dataPath);
		if (TextUtils.isEmpty(version)) {
			return null;
		}
		SoftwareInfo info = new SoftwareInfo();
		info.downloadVersion = version;
		return info;
	}

	/**
	 * The version of the connector's download program as recorded under the data folder
	 * dataPath; "" when not recorded.
	 */
	public String getDownloadVersion(String serialNo, String dataPath) {
		return DeviceInfoRecord.load(recordDir(dataPath), serialNo, null).properties.getProperty("downloadVersion", "");
	}
}
