package com.renvenix.x431pro.utils.search;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.vinscan.VinDiagnoseStarter;

/**
 * Starts the automatic search, which reads the vehicle's VIN and finds its make: the AUTOSEARCH
 * package's diagnosis.
 */
public final class AutoSearchManager {
	private static final AutoSearchManager INSTANCE = new AutoSearchManager();

	private AutoSearchManager() {
	}

	public static AutoSearchManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Starts the AUTOSEARCH package for the device's serial number, with no VIN given.
	 */
	public static void startSearch(Activity activity) {
		new VinDiagnoseStarter().startVinDiagnose(activity, null, "AUTOSEARCH", "");
	}
}
