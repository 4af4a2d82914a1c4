package com.renvenix.physics.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * What is kept about one connector: a properties file named after its serial number in a
 * folder. A missing or unreadable file gives an empty record (or the defaults).
 */
public final class DeviceInfoRecord {
	public final Properties properties;
	private final File file;

	private DeviceInfoRecord(File file, Properties defaults) {
		this.file = file;
		this.properties = defaults == null ? new Properties() : new Properties(defaults);
	}

	public static DeviceInfoRecord load(String dir, String serialNo, Properties defaults) {
		DeviceInfoRecord record = new DeviceInfoRecord(new File(dir, serialNo + ".properties"), defaults);
		if (record.file.isFile()) {
			try (InputStream in = new FileInputStream(record.file)) {
				record.properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return record;
	}

	/**
	 * Writes the record back; false when it cannot be written.
	 */
	public boolean save() {
		File dir = file.getParentFile();
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
