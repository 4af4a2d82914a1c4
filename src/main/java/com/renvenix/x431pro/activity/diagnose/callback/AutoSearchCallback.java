package com.renvenix.x431pro.activity.diagnose.callback;

import android.os.Bundle;

/**
 * Gets the cloud's answer to a VIN search: the vehicle bundle, or the end of the search without one.
 */
public interface AutoSearchCallback {
	void onAutoSearchBundle(Bundle bundle);

	void onAutoSearchFinished();
}
