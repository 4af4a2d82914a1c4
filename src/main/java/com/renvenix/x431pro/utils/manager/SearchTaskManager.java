package com.renvenix.x431pro.utils.manager;

import com.renvenix.x431pro.utils.cloud.CloudSearchManager;

/**
 * Ends the automatic search's running work: the cloud VIN lookup's answer is no longer handed on.
 */
public final class SearchTaskManager {
	private static final SearchTaskManager INSTANCE = new SearchTaskManager();

	private SearchTaskManager() {
	}

	public static SearchTaskManager getInstance() {
		return INSTANCE;
	}

	public void stop() {
		CloudSearchManager.getInstance().dataManager.release();
	}
}
