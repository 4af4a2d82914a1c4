package com.renvenix.x431pro.utils.vehicle;

import android.content.Context;

import com.renvenix.x431pro.utils.PathUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * The vehicles that have diagnostic logs on the device. The logs of one vehicle are kept in the
 * folder DiagnosticLog/&lt;connector serial number&gt;/&lt;vehicle software package id&gt; under
 * the app's folder.
 */
public final class VehicleDataUtils {
	/** Name of the folder, in the app's folder, that holds the diagnostic logs. */
	public static final String LOG_FOLDER = "DiagnosticLog";

	private VehicleDataUtils() {
	}

	/**
	 * The folder of one vehicle's logs: its package's, in its serial number's.
	 */
	public static File getLogFolder(Context context, String serialNo, String softPackageId) {
		return new File(PathUtils.getDirPath(context) + LOG_FOLDER + File.separator + serialNo + File.separator + softPackageId);
	}

	/**
	 * One vehicle folder per entry, sorted by serial number and then package id; empty when
	 * there are no logs.
	 */
	public static Vector<VehicleInfo> getVehicles(Context context) {
		Vector<VehicleInfo> vehicles = new Vector<VehicleInfo>();
		File[] serialFolders = new File(PathUtils.getDirPath(context) + LOG_FOLDER).listFiles();
		if (serialFolders == null) {
			return vehicles;
		}
		Arrays.sort(serialFolders);
		for (File serialFolder : serialFolders) {
			File[] vehicleFolders = serialFolder.listFiles();
			if (!serialFolder.isDirectory() || vehicleFolders == null) {
				continue;
			}
			Arrays.sort(vehicleFolders);
			for (File vehicleFolder : vehicleFolders) {
				if (vehicleFolder.isDirectory()) {
					vehicles.add(new VehicleInfo(serialFolder.getName(), vehicleFolder.getName()));
				}
			}
		}
		return vehicles;
	}

	/**
	 * A vehicle with diagnostic logs, and whether the user has picked it.
	 */
	public static class VehicleInfo {
		private final String deviceSN;
		private final String vehicleSoftname;
		private boolean checked;

		VehicleInfo(String deviceSN, String vehicleSoftname) {
			this.deviceSN = deviceSN;
			this.vehicleSoftname = vehicleSoftname;
		}

		/** Serial number of the connector the vehicle was diagnosed with. */
		public String getDeviceSN() {
			return deviceSN;
		}

		/** Id of the vehicle's diagnostic software package. */
		public String getVehicleSoftname() {
			return vehicleSoftname;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
