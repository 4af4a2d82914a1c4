package com.renvenix.x431pro.module.base;

import android.os.Bundle;

/**
 * Receives the outcome of a back-end action: its result bundle on success, an error code
 * otherwise.
 */
public interface ActionListener {
	void onSuccess(Bundle result);

	void onFailure(int code);

	/**
	 * A request task's error code; it is reported as a failure.
	 */
	default void onResult(int code) {
		onFailure(code);
	}
}
