package com.renvenix.x431pro.activity.upgrade.callback;

/**
 * Hears a download of an upgrade: onStatus while it runs, onResult when it has ended. The name is
 * the file's, and code 0 means all is well; other codes are the failure's.
 */
public abstract class UpgradeCallback {
	public UpgradeCallback() {
	}

	public abstract void onStatus(String name, int code);

	public abstract void onResult(String name, int code);
}
