package com.renvenix.x431pro.module.cloud.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.renvenix.location.PreferenceStore;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.x431pro.module.report.UploadSavedReportTask;
import com.renvenix.x431pro.utils.task.TaskDispatcher;

/**
 * The app's link to the diagnosis cloud: sends the diagnosis reports kept on the device while
 * offline, and gives the last place the app stored for new reports.
 */
public final class CloudManager {
	private static CloudManager instance;
	private final Context context;
	/** Whether the device's place is being recorded. */
	private boolean recording;

	private CloudManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CloudManager getInstance(Context context) {
		if (instance == null) {
			instance = new CloudManager(context);
		}
		return instance;
	}

	/**
	 * Uploads the kept reports of the signed-in user's device (UploadSavedReportTask), when the
	 * network is up: on a background thread when inBackground is true, otherwise on the calling
	 * thread, which must then not be the main thread.
	 */
	public void sync(boolean inBackground) {
		if (!UserSessionUtils.isNetworkAvailable(context)) {
			return;
		}
		UploadSavedReportTask task = new UploadSavedReportTask(context);
		if (inBackground) {
			TaskDispatcher.getInstance().post(task);
		} else {
			task.run();
		}
	}

	/**
	 * Keeps the device's place where getLocationInfo reads it (GPS coordinates, type "GPS"): the
	 * last one known, then each new one, while the app may read the location.
	 */
	public synchronized void recordLocation() {
		if (recording || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		recording = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				PreferenceStore store = PreferenceStore.getInstance(context);
				store.putDouble("lat", location.getLatitude());
				store.putDouble("lon", location.getLongitude());
				store.putString("location_type", "GPS");
			}
		};
		for (String provider : manager.getProviders(true)) {
			Location last = manager.getLastKnownLocation(provider);
			if (last != null) {
				listener.onLocationChanged(last);
			}
			manager.requestLocationUpdates(provider, 60000L, 50f, listener, Looper.getMainLooper());
		}
	}

	/**
	 * The stored place as {latitude, longitude, coordinate type ("BD" for Baidu's, otherwise GPS)},
	 * read from the location store (LOCATION_DATA: lat, lon, location_type); three empty texts
	 * when no place is stored.
	 */
	public String[] getLocationInfo() {
		PreferenceStore store = PreferenceStore.getInstance(context);
		if (store.getString("lat", null) == null || store.getString("lon", null) == null) {
			return new String[]{"", "", ""};
		}
		return new String[]{String.valueOf(store.getDouble("lat")), String.valueOf(store.getDouble("lon")),
				store.getString("location_type", "")};
	}
}
