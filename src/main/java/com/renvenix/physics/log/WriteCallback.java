package com.renvenix.physics.log;

/**
 * Told when bytes were written to the device and when no answer came in time.
 */
public interface WriteCallback {
	void onWritten();

	void onTimeout();
}
