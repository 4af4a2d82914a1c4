/*
 * Holds four public listener slots, all null until a caller assigns them. Notifier and Callback2
 * declare no methods.
 */
package com.renvenix.remote;

public final class RemoteCallbacks {
	public interface ActionListener {
		void onStart();

		void onStop();

		void onReset();
	}

	public interface StatusListener {
		void onStatus(int keyStatus);
	}

	public interface Notifier {

	}

	public interface Callback2 {

	}

	public ActionListener listener = null;
	public StatusListener statusListener = null;
	public Callback2 callback = null;
	public Notifier notifier = null;
}
