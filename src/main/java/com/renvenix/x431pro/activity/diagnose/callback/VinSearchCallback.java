package com.renvenix.x431pro.activity.diagnose.callback;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * A page that follows the engine's automatic VIN search: the VIN read, its state, the timeout
 * and the results and keys the host hands on.
 */
public interface VinSearchCallback {
	void onVinReceived(String vin, String extInfo, String softId);

	void onAutoSearchResult(String info);

	void onVinLoaded(boolean status);

	void onAutoSearchStatus(boolean status);

	void onSearchIdle();

	long getVinSearchDelay();

	void startTimeoutTimer();

	void handleActivityResult(int requestCode, int resultCode, Intent data);

	boolean handleKeyEvent(KeyEvent event);
}
