/*
 * A Runnable that, when run, asks the CloudManager instance for the main activity's context to
 * sync, passing true.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.module.cloud.model.CloudManager;

final class CloudSyncTask implements java.lang.Runnable {
	CloudSyncTask(MainActivity.MainActivityFragment fragment) {
		this.parent = fragment;
	}

	final MainActivity.MainActivityFragment parent;

	@Override
	public final void run() {
		CloudManager
				.getInstance(parent.mainActivity.context)
				.sync(true);
	}

}
