package com.renvenix.physics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The connectors' serial numbers with the key kept for each, and the download program version
 * each last reported (under "serialNo.version"), in the file "serial.properties" of a data folder.
 */
public final class SerialStore {
	private static final Map<String, SerialStore> STORES = new HashMap<String, SerialStore>();

	private final File file;

	private SerialStore(String dataPath) {
		file = new File(dataPath, "serial.properties");
	}

	public static synchronized SerialStore getInstance(String dataPath) {
		SerialStore store = STORES.get(dataPath);
		if (store == null) {
			store = new SerialStore(dataPath);
			STORES.put(dataPath, store);
		}
		return store;
	}

	/**
	 * The key kept for the serial number; "" when there is none.
	 */
	public synchronized String getKey(String serialNo) {
		return serialNo == null ? "" : load().getProperty(serialNo, "");
	}

	/**
	 * Keeps the key of the serial number; false when the file cannot be written.
	 */
	public synchronized boolean save(String serialNo, String key) {
		if (serialNo == null || serialNo.length() == 0) {
			return false;
		}
		return put(serialNo, key);
	}

	/**
	 * The download program version the connector last reported; "" when none is kept.
	 */
	public synchronized String getVersion(String serialNo) {
		return serialNo == null ? "" : load().getProperty(serialNo + ".version", "");
	}

	/**
	 * Keeps the download program version the connector reported; false when it cannot be written.
	 */
	public synchronized boolean setVersion(String serialNo, String version) {
		if (serialNo == null || serialNo.length() == 0) {
			return false;
		}
		return put(serialNo + ".version", version);
	}

	/**
	 * Writes one entry into the file, a null value as ""; false when the file cannot be written.
	 */
	private boolean put(String name, String value) {
		Properties properties = load();
		properties.setProperty(name, value == null ? "" : value);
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

	private Properties load() {
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return properties;
	}
}
