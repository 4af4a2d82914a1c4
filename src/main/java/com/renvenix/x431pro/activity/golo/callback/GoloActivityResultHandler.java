package com.renvenix.x431pro.activity.golo.callback;

import android.content.Intent;

/**
 * Gets the host activity's results before the activity handles them.
 */
public interface GoloActivityResultHandler {
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
