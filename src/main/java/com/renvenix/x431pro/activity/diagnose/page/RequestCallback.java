package com.renvenix.x431pro.activity.diagnose.page;

/**
 * A page that can be told to load its data again.
 */
public interface RequestCallback {
	void onRefresh();
}
