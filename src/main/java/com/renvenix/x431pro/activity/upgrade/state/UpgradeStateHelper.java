package com.renvenix.x431pro.activity.upgrade.state;

import android.content.Context;

/**
 * What the upgrade screens are doing, for the pages that must not start an update check meanwhile:
 * whether a download progress dialog is up and whether an install is running.
 */
public final class UpgradeStateHelper {
	private static UpgradeStateHelper instance;

	/** True while downloaded software is being installed. */
	public boolean isInstall;
	private boolean progressDialogShowing;

	private UpgradeStateHelper() {
	}

	public static synchronized UpgradeStateHelper getInstance(Context context) {
		if (instance == null) {
			instance = new UpgradeStateHelper();
		}
		return instance;
	}

	/**
	 * True while an upgrade progress dialog is up; no screen of this build shows one yet.
	 */
	public boolean isProgressDialogShowing() {
		return progressDialogShowing;
	}
}
