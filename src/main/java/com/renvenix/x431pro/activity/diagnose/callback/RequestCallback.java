package com.renvenix.x431pro.activity.diagnose.callback;

/**
 * A page that the diagnosis host tells when the engine asks it for something or resets it.
 */
public interface RequestCallback {
	default void onRequest() {
	}

	default void onReset() {
	}
}
